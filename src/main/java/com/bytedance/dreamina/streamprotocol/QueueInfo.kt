/*
 * Describes a queue position decoded by Gson from snake_case keys; every field is nullable, so a
 * missing key stays null and can be told apart from a zero index, length or priority.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueueInfo(
    @SerializedName("queue_idx")
    val queueIdx: Int? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("queue_status")
    val queueStatus: Int? = null,
    @SerializedName("queue_length")
    val queueLength: Int? = null,
    @SerializedName("polling_config")
    val pollingConfig: PollingConfig? = null,
    @SerializedName("priority_queue_display_threshold")
    val priorityQueueDisplayThreshold: PriorityQueueDisplayThreshold? = null,
    @SerializedName("debug_info")
    val debugInfo: String? = null
) : Serializable {
    /**
     * Prints only the class name, not the queue values or the debug string.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
