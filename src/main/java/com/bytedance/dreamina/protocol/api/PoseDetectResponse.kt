/*
 * The reply to a pose detect call: the ret, errmsg, systime and logid envelope, and in data
 * whether a human pose was found; a missing is_pose reads as false.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoseDetectResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: PoseDetectData? = null,
) : Serializable

/** Whether a human pose was found in the image. */
data class PoseDetectData(
    @SerializedName("is_pose") val isPose: Boolean = false,
) : Serializable
