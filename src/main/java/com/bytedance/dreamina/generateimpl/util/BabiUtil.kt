package com.bytedance.dreamina.generateimpl.util

import com.google.gson.annotations.SerializedName

/** Where a generation request comes from, sent with it as "babi_param" for the server's analytics. */
data class BabiParams(
    @SerializedName("scenario") val scenario: String,
    @SerializedName("feature_key") val featureKey: String,
    @SerializedName("feature_entrance") val featureEntrance: String,
)

object BabiUtil {
    private const val SCENARIO = "image_video_generation"

    fun defaultParams() = BabiParams(SCENARIO, "aigc_to_image", "to_image")

    fun imageReferParams() = BabiParams(SCENARIO, "aigc_to_image", "image_refer")

    fun remixParams() = BabiParams(SCENARIO, "aigc_to_image", "remix")
}
