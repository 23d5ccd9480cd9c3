package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * op 1 marks, 2 clears.
 */
data class MarkFavoriteReq(
    @SerializedName("group_id") val groupId: String? = null,
    @SerializedName("op") val op: Int? = null,
) : Serializable
