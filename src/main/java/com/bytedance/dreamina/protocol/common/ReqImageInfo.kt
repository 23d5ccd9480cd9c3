package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The large image that a generation asked for: its resolution type.
 */
data class ReqImageInfo(
    @SerializedName("resolution_type") val resolutionType: String? = null,
) : Serializable
