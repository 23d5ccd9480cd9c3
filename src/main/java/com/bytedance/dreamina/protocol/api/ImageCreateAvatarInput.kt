package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A lip-sync avatar made from an uploaded image (pre-process task type 1); mode is the lip-sync
 * mode code the avatar is made for.
 */
data class ImageCreateAvatarInput(
    @SerializedName("file_info") val fileInfo: ImageInfo? = null,
    @SerializedName("mode") val mode: Int? = null,
) : Serializable
