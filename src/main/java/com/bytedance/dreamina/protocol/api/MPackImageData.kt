package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The packed images of an mpack_image request, by the uri of the image they were made from. */
data class MPackImageData(
    @SerializedName("uri2images") val uri2images: Map<String, List<ImageInfo>>? = null,
) : Serializable
