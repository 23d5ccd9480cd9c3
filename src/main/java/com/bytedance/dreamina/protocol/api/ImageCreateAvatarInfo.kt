/*
 * Status and failure code of an avatar creation; both stay null when the reply omits them.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageCreateAvatarInfo(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("fail_code") val failCode: String? = null,
) : Serializable
