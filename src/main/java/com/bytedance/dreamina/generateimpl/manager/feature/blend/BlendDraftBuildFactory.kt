/*
 * Converts a blend generation request into the image-to-image pieces the IDraftBuildFactory base
 * asks for: a draft builder, model info, the draft request and mock data for the pending result.
 * buildDraftReq takes its prompt from buildMockPrompt, without escaping, and its abilities from
 * buildAbilityItems. buildMockData sorts the reference images into two lists. Beyond its log tag
 * the factory keeps no state, so each method reads only the request it is given.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageGenerateOption
import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageToImageDraftBuilder
import com.bytedance.dreamina.agreement.DAImageToImageDraftReq
import com.bytedance.dreamina.agreement.DAImageToImageMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.imageref.plugin.findControlNetData
import com.bytedance.dreamina.generateimpl.imageref.plugin.getControlNetRefImage
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toTargetImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.manager.task.toBlendAbilityItem
import com.bytedance.dreamina.generateimpl.manager.task.toBlendImageAbilityItem
import com.bytedance.dreamina.generateimpl.record.model.image.isReferImageAssets
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.repository.ext.toImageRatioType
import com.bytedance.dreamina.repository.ext.toImageUri
import com.bytedance.dreamina.repository.ext.toOriginImageUri
import com.bytedance.dreamina.utils.ext.toDisplayUri

class BlendDraftBuildFactory : IDraftBuildFactory<BlendGenReq, DAImageToImageDraftReq>() {

    companion object {
        /**
         * Tag passed to buildMockPrompt, so that its log lines carry the prefix added by
         * withAIFeaturePrefix.
         */
        private val logTag = "BlendDraftBuildFactory".withAIFeaturePrefix()
    }

    override fun createDraftBuilder(): IDADraftBuilder<DAImageToImageDraftReq> {
        return DAImageToImageDraftBuilder()
    }

    override fun buildModelInfo(req: BlendGenReq): DAModelInfoModel {
        // The model config is looked up twice by the same key; when no config exists for
        // req.model, both name fields fall back to an empty string instead of failing.
        return DAModelInfoModel(
            req.model,
            ModelConfigManager.getModelConfig(req.model)?.modelNameStarlingKey ?: "",
            ModelConfigManager.getModelConfig(req.model)?.modelName ?: ""
        )
    }

    // Uses the explicit ability list if present, otherwise derives abilities from the reference images.
    fun buildAbilityItems(req: BlendGenReq): List<DAImageBlendAbilityItem> {
        // Only null falls through the elvis chain, so an explicit but empty abilityList wins:
        // abilityList = [] with two reference images yields no abilities. A null req.model is
        // passed on as an empty string.
        return req.abilityList?.map { it.toBlendAbilityItem() }
            ?: req.multiImageRefData?.list?.map { it.toBlendImageAbilityItem(req.model.orEmpty()) }
            ?: emptyList()
    }

    override fun buildDraftReq(req: BlendGenReq): DAImageToImageDraftReq {
        // Passing false leaves the prompt unescaped, but style codes from style_code references
        // are still applied to it.
        return DAImageToImageDraftReq(
            modelKey = req.model,
            prompt = req.buildMockPrompt(logTag, false),
            sampleStrength = req.sampleStrength,
            largeImageInfo = req.largeImageInfo?.toTargetImageInfo(
                imageRatioType = req.imageRatio?.toImageRatioType(),
            ),
            promptPlaceholderInfoList = req.promptPlaceholderInfoList?.map { it.toPromptPlaceholderInfo() }?.toList(),
            blendAbilities = buildAbilityItems(req).toList(),
            generateOption = DAImageGenerateOption().apply {
                // The option is filled through apply after construction, so only these three
                // fields differ from the DAImageGenerateOption defaults; confirmation is always
                // turned off.
                needConfirm = false
                genCount = req.count
                forceSingle = req.isForceSingle
            },
        )
    }

    override fun buildMockData(req: BlendGenReq): DADraftCustomMockData {
        // A missing reference list yields mock data with two empty image lists.
        val list = req.multiImageRefData?.list ?: emptyList()
        val controlNetResRef = ArrayList<DAImageInfo>()
        val controlNetSampleRef = ArrayList<DAImageInfo>()

        // Each reference takes exactly one branch: refer-image assets feed the sample list, and
        // every other reference feeds the result list.
        list.forEach { imageRefDataModel ->
            if (imageRefDataModel.assetsData?.isReferImageAssets() == true) {
                // Null images in the refer list are dropped, and each remaining image adds one
                // entry whose url comes from toImageUri.
                imageRefDataModel.assetsData?.referImageList?.map { it.image }?.filterNotNull()
                    ?.forEach {
                        with(it) {
                            controlNetSampleRef.add(
                                DAImageInfo(
                                    imageUri = imageUrl,
                                    width = width,
                                    height = height,
                                    url = toImageUri(),
                                    format = format
                                )
                            )
                        }
                    }
            } else {
                // Non-asset references add their original image, addressed through
                // toOriginImageUri.
                with(imageRefDataModel.originImage) {
                    controlNetResRef.add(
                        DAImageInfo(
                            imageUri = imageUrl,
                            width = width,
                            height = height,
                            url = toOriginImageUri(),
                            format = format
                        )
                    )
                }

                // A control_net reference can add a second entry, the preview of its matched
                // control-net data. One such reference with a preview yields two entries in
                // controlNetResRef. If any link in the chain is null, nothing extra is added.
                if (imageRefDataModel.imageAbility == "control_net") {
                    imageRefDataModel.findControlNetData(imageRefDataModel.getControlNetRefImage())
                        ?.previewImage?.imageUri?.toDisplayUri()?.let {
                            controlNetResRef.add(DAImageInfo(url = it))
                        }
                }
            }
        }

        // controlNetResRef becomes referImages and controlNetSampleRef becomes refer480Images.
        return DAImageToImageMockData(
            referImages = controlNetResRef,
            refer480Images = controlNetSampleRef
        )
    }
}
