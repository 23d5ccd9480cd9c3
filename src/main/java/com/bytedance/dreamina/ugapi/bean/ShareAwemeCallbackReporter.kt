package com.bytedance.dreamina.ugapi.bean

/**
 * 抖音对接流程中的上报参数
 *
 * enterFrom  来源场景
 * videoId 作品ID
 * pictureId 作品ID
 * templateId 作品ID
 */
data class ShareAwemeCallbackReporter(
    val enterFrom: String,
    val videoId: String? = "",
    val pictureId: String? = "",
    val templateId: String? = ""
)
