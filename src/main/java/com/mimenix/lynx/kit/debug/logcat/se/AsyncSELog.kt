package com.mimenix.lynx.kit.debug.logcat.se

import org.json.JSONObject

/**
 * An SE log entry built from a call and its answer: its [time], the [identifier] that later
 * answers are matched by, and its [toJson] body.
 */
abstract class AsyncSELog : SELog() {
    abstract val time: Long
    abstract val identifier: Any
    open val message: String get() = name

    abstract fun toJson(): JSONObject

    override val timestamp: Long get() = time
    override val tag: CharSequence get() = javaClass.simpleName.removeSuffix("Log")
    override val content: Any? get() = identifier
    override fun toJsonObject(): JSONObject = toJson()

    enum class Status { RUNNING, SUCCESS, FAILED }
}
