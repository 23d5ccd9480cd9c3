/*
 * Gson-mapped priority queue status message holding a history id, task meta and queue info, each
 * nullable and defaulting to null.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.streamprotocol.QueueInfo
import com.google.gson.annotations.SerializedName

data class PriorityQueueTaskStatusChangeMsg(
    @SerializedName("history_id") val historyId: String? = null,
    @SerializedName("priority_queue_task_meta") val priorityQueueTaskMeta: TaskMeta? = null,
    @SerializedName("queue_info") val queueInfo: QueueInfo? = null,
)
