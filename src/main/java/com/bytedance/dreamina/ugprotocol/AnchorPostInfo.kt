package com.bytedance.dreamina.ugprotocol

import com.google.gson.annotations.SerializedName

data class AnchorPostInfoRequest(
    @SerializedName("platform") val platform: String,
    @SerializedName("htp_app") val htpApp: String?,
    @SerializedName("version_name") val versionName: String?,
    @SerializedName("ext_params") val extParams: String?,
    @SerializedName("template_id") val templateId: String?,
    @SerializedName("item_id") val itemId: String?,
)

/** The share service's envelope: errNo is its "ret", 0 on success. */
data class AnchorPostInfoResponse(
    @SerializedName("ret") val errNo: Long? = null,
    @SerializedName("errmsg") val errTips: String? = null,
    @SerializedName("data") val data: PostInfo? = null,
)

/** The post that a shared item anchors to on the video platform. */
data class PostInfo(
    @SerializedName("picture_id") val pictureID: String? = null,
    @SerializedName("video_id") val videoID: String? = null,
)
