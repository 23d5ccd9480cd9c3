package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payload of a generation task: its extra, a JSON string.
 */
data class TaskPayload(
    @SerializedName("task_extra") val taskExtra: String? = null,
) : Serializable
