package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * op 1 follows the author, 2 stops following.
 */
data class FollowReq(
    @SerializedName("sec_uid") val secUid: String? = null,
    @SerializedName("op") val op: Int? = null,
) : Serializable
