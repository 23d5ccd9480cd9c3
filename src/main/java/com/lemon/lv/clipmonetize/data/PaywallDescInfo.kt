/*
 * Holds paywall description content read with kotlinx.serialization; any field missing from the
 * JSON becomes null.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys img_list and video_url onto these camelCase properties.
 */
@Serializable
data class PaywallDescInfo(
    val title: String? = null,
    @SerialName("img_list")
    val imgList: List<String>? = null,
    @SerialName("video_url")
    val videoUrl: String? = null
)
