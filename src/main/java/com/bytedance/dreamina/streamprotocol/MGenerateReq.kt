/*
 * Plain generation request that pairs core generation parameters with a history option, both
 * optional and mapped from snake_case JSON keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGenerateReq(
    @SerializedName("core_param")
    val coreParam: GenCoreParam? = null,
    @SerializedName("history_option")
    val historyOption: MHistoryOption? = null
) : Serializable {
    override fun toString() = javaClass.name
}
