/*
 * Turns a text-to-image request into a draft. The factory copies model, prompt, seed, ratio,
 * sample strength and large-image settings into a core param and wraps it in a
 * TextToImageDraftReq. TextToImageDraftBuilder then puts that into an image component with the
 * generate ability. Model info comes from the first matching entry of the model config list.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttoimage

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAGenCoreParam
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageGenerateAbilities
import com.bytedance.dreamina.agreement.DAImageGenerateAbility
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.agreement.DAImageToImageMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAReqImageInfo
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toImageResolutionType
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.repository.ext.toImageRatioType

/** A text-to-image draft: the model, prompt and output settings of the generate ability. */
class TextToImageDraftReq(val coreParam: DAGenCoreParam) : DADraftBuildReq {
    /**
     * Unlike the HD and painting draft requests, the generate type starts as text2image, and
     * buildDraftReq leaves it that way.
     */
    override var aigcGenType: DAAIGCGenerateType? = DAAIGCGenerateType.text2image
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

/** Builds the image component whose generate ability holds the request's core parameters. */
class TextToImageDraftBuilder : IDADraftBuilder<TextToImageDraftReq>() {
    override fun buildComponent(req: TextToImageDraftReq): DAComponent = DAImageBaseComponent().apply {
        genType = req.aigcGenType
        generateType = DAImageGenerateType.generate
        aigcMode = req.aigcMode
        abilities = DAImageGenerateAbilities().apply {
            generate = DAImageGenerateAbility().apply { coreParam = req.coreParam }
        }
    }
}

class TextToImageDraftBuildFactory : IDraftBuildFactory<TextToImageGenReq, TextToImageDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<TextToImageDraftReq> = TextToImageDraftBuilder()

    override fun buildModelInfo(req: TextToImageGenReq): DAModelInfoModel {
        // The first config whose request key equals the request's model wins. With no config list
        // or no match, the starling key and name are empty strings; for example, model "m1" with
        // no match gives DAModelInfoModel("m1", "", "").
        val config = ModelConfigManager.getModelConfigList()?.firstOrNull { it.modelReqKey == req.model }
        return DAModelInfoModel(req.model, config?.modelNameStarlingKey ?: "", config?.modelName ?: "")
    }

    override fun buildDraftReq(req: TextToImageGenReq): TextToImageDraftReq {
        val core = DAGenCoreParam().apply {
            model = req.model
            prompt = req.prompt
            // Seed, ratio and large-image info stay null when the request leaves them null.
            seed = req.seed?.toInt()
            imageRatio = req.imageRatio?.toImageRatioType()
            sampleStrength = req.sampleStrength
            // Large-image info is copied only when present. Width, height and format pass through,
            // and the resolution type is converted by toImageResolutionType.
            largeImageInfo = req.largeImageInfo?.let { info ->
                DAReqImageInfo().apply {
                    width = info.width
                    height = info.height
                    format = info.format
                    resolutionType = info.resolutionType?.toImageResolutionType()
                }
            }
        }
        // Only the mode is set here; aigcGenType keeps its text2image default.
        return TextToImageDraftReq(core).apply { aigcMode = req.aigcMode }
    }

    /**
     * Uses the same image-to-image mock data as the HD factory.
     */
    override fun buildMockData(req: TextToImageGenReq): DADraftCustomMockData = DAImageToImageMockData()
}
