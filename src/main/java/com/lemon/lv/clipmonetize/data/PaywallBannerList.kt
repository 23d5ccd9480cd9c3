/*
 * Serializable holder for an optional image URL and video URL, read from JSON.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either key may be missing from the JSON; its field then stays null.
 */
@Serializable
data class PaywallBannerList(
    @SerialName("img_url")
    val imgUrl: String? = null,

    @SerialName("video_url")
    val videoUrl: String? = null
)
