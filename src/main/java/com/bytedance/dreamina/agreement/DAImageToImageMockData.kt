package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.streamprotocol.AICameraToolsItem

/**
 * What an image-to-image record shows before the server answers: its reference images and camera tool.
 */
data class DAImageToImageMockData(
    val referImages: List<DAImageInfo>? = null,
    val refer480Images: List<DAImageInfo>? = null,
    val cameraToolsItem: AICameraToolsItem? = null,
) : DADraftCustomMockData()
