package com.bytedance.dreamina.generateimpl.record.model.image

import com.bytedance.dreamina.protocol.common.ReqImageInfo

/**
 * What an image record was asked for: [feature] is the model's key, [imageInfo] the large image
 * that the generation asked for.
 */
data class ImageGenInputParams(
    val feature: String? = null,
    val imageInfo: ReqImageInfo? = null,
)
