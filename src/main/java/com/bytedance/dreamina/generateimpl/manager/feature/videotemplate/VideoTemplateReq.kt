package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/** A video made from a template: the template and its video, the picture put in, the model. */
data class VideoTemplateReq(
    val templateId: String?,
    val videoTemplateItemId: String?,
    val imageInfo: DreaminaImageInfo?,
    val modelReqKey: String?,
    val modelName: String? = null,
    val videoTemplateCoverUrl: String? = null,
    val videoTemplateDuration: Long = 0L,
    val videoTemplateName: String? = null,
    val videoTemplateScale: String? = null,
    override val genTrackParams: AIFeatureTrackParams,
    override val generateType: Int = 29,
) : IAIFeatureGenReq
