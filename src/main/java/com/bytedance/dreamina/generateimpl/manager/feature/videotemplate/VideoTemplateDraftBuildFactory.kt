/*
 * Turns a VideoTemplateReq into the four parts a video template draft needs: a
 * DAVideoTemplateDraftBuilder, model info, the draft request and mock action params. Each hook
 * reads only the request it is given, so the hooks share no state. The same req.modelReqKey feeds
 * both the model info and the draft request.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAVideoActionParams
import com.bytedance.dreamina.agreement.DAVideoTemplateDraftBuilder
import com.bytedance.dreamina.agreement.DAVideoTemplateDraftReq
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.repository.custom.toMockImageInfo
import com.bytedance.dreamina.repository.ext.toReqImageInfo

class VideoTemplateDraftBuildFactory : IDraftBuildFactory<VideoTemplateReq, DAVideoTemplateDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<DAVideoTemplateDraftReq> {
        return DAVideoTemplateDraftBuilder()
    }

    override fun buildModelInfo(req: VideoTemplateReq): DAModelInfoModel {
        return DAModelInfoModel(req.modelReqKey, modelName = req.modelName)
    }

    /**
     * imageInfo is converted only when it is present, so a null image leaves imageInfo null
     * instead of failing.
     */
    override fun buildDraftReq(req: VideoTemplateReq): DAVideoTemplateDraftReq {
        return DAVideoTemplateDraftReq(
            templateId = req.templateId,
            videoTemplateItemId = req.videoTemplateItemId,
            imageInfo = req.imageInfo?.toReqImageInfo(),
            modelReqKey = req.modelReqKey
        )
    }

    /**
     * String templates turn the ids into text, so a templateId of 42 becomes "42" and a null id
     * would become "null". The duration is narrowed to Int with toInt.
     */
    override fun buildMockData(req: VideoTemplateReq): DADraftCustomMockData {
        return DAVideoActionParams(
            sourceItemId = "${req.videoTemplateItemId}",
            templateCover = req.videoTemplateCoverUrl,
            duration = req.videoTemplateDuration.toInt(),
            title = req.videoTemplateName,
            aspectRatio = req.videoTemplateScale,
            templateId = "${req.templateId}",
            imageInfo = req.imageInfo?.toMockImageInfo()
        )
    }
}
