/*
 * Turns style-reference data from the DML model or a saved draft into a BlendImageItem, and turns
 * such an item into a request ability. buildReqAbility first runs executePreFlow, which reuses an
 * existing remote image uri or uploads the image through genPreFlowManager. The resulting
 * LoadingEntity decides the outcome. A NORMAL state yields a ReqBlendAbility built from the item
 * returned by pre-flow, while any other state returns only the loading info.
 */
package com.bytedance.dreamina.generateimpl.imageref.plugin

import android.os.Bundle
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageStyleReference
import com.bytedance.dreamina.dml.DMLAigcDataBlendImageModel
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPlugin
import com.bytedance.dreamina.dml.DMLStyleBlendImageModel
import com.bytedance.dreamina.dml.DMLStyleReferenceBlendAbilityPlugin
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingEntity
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateimpl.imageref.RefImageReportEntity
import com.bytedance.dreamina.generateimpl.imageref.TimeCostData
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toStyleReference
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadImageTaskOutput
import com.bytedance.dreamina.generateimpl.util.findDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.util.toStyleReference
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

class StyleReferencePlugin: RefAbilityPlugin {
    override val abilityName: DABlendAbilityName = DABlendAbilityName.StyleReference
    override val title: String
        get() = getString(R.string.app_image_reference_option_style)
    override val typeName: String = "style_reference"
    override val styleReferenceKey: String = "image_style_reference"
    override val previewUrl: String = "https://static.example/obj/preview/style_reference.webp"

    override fun createBlendAbilityPlugin() = DMLStyleReferenceBlendAbilityPlugin()

    override val reportEntity: RefImageReportEntity
        get() = RefImageReportEntity(
            "click_style",
            "style_level"
        )

    /**
     * Gives a result only for a DMLStyleBlendImageModel that has a non-null image. Other model
     * types and image-less models yield null, so callers must handle both cases alike.
     */
    override fun extractBlendImageItem(model: DMLAigcDataBlendImageModel): BlendImageItem? {
        return when (model) {
            is DMLStyleBlendImageModel -> {
                val image = model.image
                if (image == null) {
                    null
                } else {
                    val originImage = image.toDreaminaImageInfo()
                    val styleReference = model.styleReference?.toStyleReference()
                    // The ability comes from the model's abilityType and stays null when that is
                    // absent, unlike buildFromDraft, which always sets it to typeName.
                    val imageAbility = model.abilityType?.value
                    BlendImageItem(
                        originImage = originImage,
                        imageAbility = imageAbility,
                        styleReference = styleReference
                    )
                }
            }

            else -> null
        }
    }

    override fun buildFromDraft(
        data: AigcData?,
        resources: List<AigcDraftResource>?,
        ability: DAImageBlendAbilityItem,
    ): BlendImageItem? {
        // Only a null data gives null. Otherwise an item is always built, and originImage falls
        // back to a default DreaminaImageInfo when the style reference or its image cannot be
        // resolved against data.resources.
        if (data == null) return null
        return BlendImageItem(
            originImage = ability.styleReference?.image?.findDreaminaImageInfo(data.resources)
                ?: DreaminaImageInfo(),
            styleReference = ability.styleReference?.toStyleReference(data.resources),
            imageAbility = typeName,
        )
    }

    override suspend fun buildReqAbility(
        abilityIndex: Int,
        blendImageItem: BlendImageItem,
        sessionId: String,
        requestId: String,
    ): BuildReqAbilityResult {
        // No Bundle or listener is passed, so the pre-flow here only resolves or uploads the
        // image.
        val preFlowResult = executePreFlow(blendImageItem = blendImageItem, from = null, listener = null, sessionId = sessionId)

        // A FAIL loading, such as a failed upload, returns no ability at all, so the caller gets
        // only the error state to show or report.
        if (preFlowResult.loading.state != LoadingState.NORMAL) {
            return BuildReqAbilityResult(loading = preFlowResult.loading)
        }

        return BuildReqAbilityResult(
            ReqBlendAbility(
                name = typeName,
                styleReference = StyleReference(
                    styleWeight = preFlowResult.item.styleReference?.styleWeight ?: 0.8,
                    image = ImageInfo(
                        imageUri = preFlowResult.item.originImage.imageUri,
                    )
                )
            ),
            loading = preFlowResult.loading
        )
    }

    override suspend fun executePreFlow(
        blendImageItem: BlendImageItem,
        from: Bundle?,
        listener: FlowListener?,
        sessionId: String,
    ): PreFlowResult {
        BLog.error("StyleReferencePlugin", "handleStyleReference effect: $blendImageItem")
        // The image already has a remote uri, so no upload is needed
        if (blendImageItem.originImage.imageUri.isNotNullOrEmpty()) {
            // No upload ran, so the result reports HIT_CACHE with a default TimeCostData and the
            // item unchanged.
            return PreFlowResult(
                item = blendImageItem,
                loading = LoadingEntity(
                    state = LoadingState.NORMAL,
                    hitCacheStatus = GenPreFlowHitCacheStatus.HIT_CACHE,
                ),
                timeCostData = TimeCostData()
            )
        }

        // The time covers only uploadImage, including a cached lookup, and is stored as
        // uploadTime in both the success and failure results.
        val startTime = System.currentTimeMillis()
        // A null imageUrl is passed as an empty string. The result pairs a success flag with an
        // optional task output holding meta info, cache status and error details.
        val result = genPreFlowManager().uploadImage(
            blendImageItem.originImage.imageUrl ?: ""
        )
        val costTime = System.currentTimeMillis() - startTime

        // Success needs both a true flag and a non-empty uploaded uri, so a true flag with a
        // missing or empty uri still falls through to the failure path.
        if (result.first && result.second?.imageMetaInfo?.imageUri?.isNotEmpty() == true) {
            // The condition above already proved that imageMetaInfo is non-null here.
            val imageInfo = result.second?.imageMetaInfo!!
            return PreFlowResult(
                item = blendImageItem.withImageMetaInfo(
                    imageInfo = imageInfo
                ),
                loading = LoadingEntity(
                    state = LoadingState.NORMAL,
                    hitCacheStatus = result.second?.hitCacheStatus,
                ),
                timeCostData = TimeCostData(imageUploadCost = costTime)
            )
        }

        val isImageNotExist = result.second?.failReason ==
                UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST

        // IMAGE_NOT_EXIST is reported as a get-image stage with the deleted-image message. Any
        // other reason, including a missing output, counts as an upload failure.
        val (loadingTag, errorMsg) = if (isImageNotExist) {
            Pair(
                "preflow_get_image",
                getString(R.string.app_local_image_already_deleted)
            )
        } else {
            Pair(
                "preflow_upload_image",
                getString(R.string.app_image_blend_upload_failed)
            )
        }

        // The item is returned unchanged so the caller keeps the original data alongside the
        // error. The code and message become empty strings when the upload output is missing.
        return PreFlowResult(
            item = blendImageItem,
            loading = LoadingEntity(
                state = LoadingState.FAIL,
                errorStage = loadingTag,
                errorTips = errorMsg,
                errorCode = result.second?.code?.toString() ?: "",
                errorMsg = result.second?.errmsg ?: "",
                hitCacheStatus = result.second?.hitCacheStatus,
            ),
            timeCostData = TimeCostData(imageUploadCost = costTime)
        )
    }

    companion object
}
