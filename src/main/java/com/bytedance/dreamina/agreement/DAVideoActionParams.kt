package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.streamprotocol.ImageInfo

/**
 * The video template a video record was made from, as its record shows it.
 */
data class DAVideoActionParams(
    val templateId: String? = null,
    val templateCover: String? = null,
    val duration: Int? = null,
    val title: String? = null,
    val aspectRatio: String? = null,
    val subTemplateId: String? = null,
    val imageInfo: ImageInfo? = null,
    val sourceItemId: String? = null,
) : DADraftCustomMockData()
