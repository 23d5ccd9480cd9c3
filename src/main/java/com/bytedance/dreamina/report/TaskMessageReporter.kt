/*
 * Describes one task message report under the event name "task_message". Here action and
 * messageType are required, and userSubscribeType is null when the caller leaves it out.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class TaskMessageReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null
) : Reportable("task_message") {

    // Value groups for the report fields
    annotation class Action {
        companion object
    }

    annotation class MessageType {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
