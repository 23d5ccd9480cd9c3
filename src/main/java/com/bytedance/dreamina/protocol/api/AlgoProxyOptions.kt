/*
 * Options of an AlgoProxyReq, sent under options.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlgoProxyOptions(
    @SerializedName("use_compressed") val useCompressed: Boolean? = null,
) : Serializable
