package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.streamprotocol.AICameraToolsItem

/**
 * What a video workflow record shows before the server answers: its images and camera tool.
 */
data class DAVideoWorkFlowMockData(
    val imageList: List<DAImageInfo>? = null,
    val cameraToolsItem: AICameraToolsItem? = null,
) : DADraftCustomMockData()
