package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The outcome of a template's image detect: the detect code ("0" when it passed).
 */
data class VideoTemplateImageDetectInfo(
    @SerializedName("detect_code") val detectCode: String? = null,
) : Serializable
