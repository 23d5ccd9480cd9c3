/*
 * Turns a DAImageToImageDraftReq into an image component set up for blending, with its generate
 * type fixed to blend. The request's model, prompt, strength and target image go into the core
 * params. Its blend abilities and prompt placeholders go into the blend ability.
 */
package com.bytedance.dreamina.agreement

/** Builds the image component whose blend ability holds the request's prompt and abilities. */
class DAImageToImageDraftBuilder : IDADraftBuilder<DAImageToImageDraftReq>() {
    override fun buildComponent(req: DAImageToImageDraftReq): DAComponent = DAImageBaseComponent().apply {
        genType = req.aigcGenType
        generateType = DAImageGenerateType.blend
        aigcMode = req.aigcMode
        abilities = DAImageGenerateAbilities().apply {
            blend = DAImageBlendAbility().apply {
                coreParam = DAGenCoreParam().apply {
                    model = req.modelKey
                    prompt = req.prompt
                    sampleStrength = req.sampleStrength
                    // The ratio and the large image info both come from req.largeImageInfo, so
                    // when it is null both stay null.
                    imageRatio = req.largeImageInfo?.ratioType
                    largeImageInfo = req.largeImageInfo?.let { info ->
                        DAReqImageInfo().apply {
                            width = info.width
                            height = info.height
                            format = info.format
                            resolutionType = info.resolutionType
                        }
                    }
                }
                // toMutableList copies the request's lists, so changes to the component's lists do
                // not reach the request. A null list stays null.
                abilityList = req.blendAbilities?.toMutableList()
                promptPlaceholderInfoList = req.promptPlaceholderInfoList?.toMutableList()
            }
            // The option node is used as it is given, not copied.
            genOption = req.generateOption
        }
    }
}
