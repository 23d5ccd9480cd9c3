package com.bytedance.dreamina.agreement

/**
 * Builds a video component whose one video input follows a template: the template id on the
 * input, the template video and the picture in its video-to-video option.
 */
class DAVideoTemplateDraftBuilder : IDADraftBuilder<DAVideoTemplateDraftReq>() {
    override fun buildComponent(req: DAVideoTemplateDraftReq): DAComponent = DAVideoBaseComponent().apply {
        generateType = DAVideoGenerateType.genVideo
        abilities = DAVideoGenerateAbilities().apply {
            genVideo = DAVideoGenAbility().apply {
                text2VideoParams = DAText2VideoParams().apply {
                    videoGenInputs = mutableListOf(DAVideoGenInput().apply {
                        templateId = req.templateId?.toLongOrNull()
                        v2vOpt = DAVideoV2VOpt().apply {
                            videoTemplate = DAVideoTemplate().apply {
                                imageInfo = req.imageInfo
                                videoTemplateItemId = req.videoTemplateItemId
                            }
                        }
                    })
                }
            }
        }
    }
}
