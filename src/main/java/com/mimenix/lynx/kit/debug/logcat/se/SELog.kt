/*
 * Base for SE log entries. The final toLogString gives every subclass one format: a header of tag,
 * runtime class name and name, then toJsonObject pretty-printed with a four-space indent.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.util.formatLogLine
import com.mimenix.lynx.kit.debug.widget.ILoggable
import org.json.JSONObject

abstract class SELog : ILoggable {
    abstract val timestamp: Long
    abstract val tag: CharSequence
    abstract val name: String
    abstract val content: Any?

    abstract fun toJsonObject(): JSONObject

    final override fun toLogString() =
        formatLogLine(
            timestamp,
            "[$tag][${this.javaClass.simpleName}][$name]",
            toJsonObject().toString(4)
        )
}
