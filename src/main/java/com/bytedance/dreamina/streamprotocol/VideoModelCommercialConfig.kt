/*
 * Gson-mapped, Serializable holder of commercial request settings: a default CommerceReqInfo, a
 * format string, a map of CommerceReqInfo by string key, and a list of additional entries, all
 * nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoModelCommercialConfig(
    @SerializedName("default")
    val default: CommerceReqInfo? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("format_conf")
    val formatConf: Map<String, CommerceReqInfo>? = null,
    @SerializedName("additional_conf")
    val additionalConf: List<AdditionalModelCommercial>? = null,
): Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
