package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The uploaded images to find faces in. */
data class FaceRecognizeReq(
    @SerializedName("image_uri_list") val imageUriList: List<String>,
) : Serializable
