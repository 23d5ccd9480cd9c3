/*
 * Asks in one call for the pre-process results of the submits named by the listed submit ids.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGetVideoGeneratePreProcessResultReq(
    @SerializedName("submit_ids") val submitIds: List<String>? = null,
) : Serializable
