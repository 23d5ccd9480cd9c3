package com.bytedance.dreamina.utils.task

/**
 * Kind of a [DreaminaTask]: one task of a type at a time, a higher priority runs first, and a
 * running task ends in an error after timeout ms.
 */
data class TaskConfig(
    val type: String,
    val timeout: Long = DEFAULT_TIMEOUT,
    val priority: Int = 0
) {
    companion object {
        const val DEFAULT_TIMEOUT = 30_000L

        fun inviteFissionConfig() = TaskConfig(type = "invite_fission", priority = 1)

        fun cutSameConfig() = TaskConfig(type = "cut_same")
    }
}
