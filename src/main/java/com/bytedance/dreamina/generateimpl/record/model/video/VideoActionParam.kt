/*
 * Carries optional video template, image, model key and commerce details for a video action as one
 * immutable value.
 */
package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/**
 * Every field defaults to null, so a bare VideoActionParam() is valid.
 */
data class VideoActionParam(
    val videoTemplateId: String? = null,
    val videoTemplateCoverUrl: String? = null,
    val videoTemplateDuration: Long? = null,
    val videoTemplateName: String? = null,
    val videoTemplateScale: String? = null,
    val templateId: String? = null,
    val imageInfo: DreaminaImageInfo? = null,
    val modelReqKey: String? = null,
    val commerceReqInfo: CommerceReqInfo? = null,
)
