/*
 * Gson model of a tag list, a metrics_extra string and an agent_history_id, each null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConversationMetadata(
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("metrics_extra") val metricsExtra: String? = null,
    @SerializedName("agent_history_id") val agentHistoryId: Long? = null
) : Serializable {
    /**
     * Returns only the class name.
     */
    override fun toString(): String = javaClass.name
}
