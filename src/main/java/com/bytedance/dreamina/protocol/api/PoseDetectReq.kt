package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The uploaded image to look for a human pose in. */
data class PoseDetectReq(
    @SerializedName("image_uri") val imageUri: String,
) : Serializable
