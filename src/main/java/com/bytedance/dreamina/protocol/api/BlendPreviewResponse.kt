/*
 * Reply to a BlendPreviewReq; data wraps the previewed ability, whose images come in
 * large_image_list.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a reply missing any of them still parses. systime is read as text
 * here, unlike the Long in DreaminaResponse.
 */
data class BlendPreviewResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: BlendPreviewData? = null,
) : Serializable

/** The previewed ability and its effect images. */
data class BlendPreviewData(@SerializedName("ability") val ability: BlendPreviewAbility? = null) : Serializable

data class BlendPreviewAbility(
    @SerializedName("large_image_list") val largeImageList: List<ImageInfo>? = null,
) : Serializable
