/*
 * Base class for events shown in the log viewer. Subclasses supply level, summary, timestamp and
 * JSON. From these it derives a display time, a log line and a JSON viewer action.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import com.mimenix.lynx.kit.debug.util.formatLogLine
import com.mimenix.lynx.kit.debug.util.logTimeFormat
import com.mimenix.lynx.kit.debug.widget.ILoggable
import com.mimenix.lynx.kit.utils.openJsonViewerWithTitle
import org.json.JSONObject
import java.util.Date

abstract class LogcatEvent(val eventType: LogcatEventType) : ILoggable {
    abstract val level: Int
    abstract val summary: String
    abstract val timestamp: Long

    /**
     * Lazy so the abstract timestamp is read after subclass construction, and formatted once.
     */
    private val formatTimeLazy = lazy { logTimeFormat().format(Date(timestamp)) }
    val formatTime: String get() = formatTimeLazy.value

    abstract fun buildJsonData(): JSONObject?

    open val jsonData: JSONObject?
        get() = buildJsonData()

    override fun toLogString(): String =
        formatLogLine(timestamp, "${javaClass.simpleName}[$summary]", jsonData?.toString(4) ?: "")

    open fun openJSONViewer(context: Context, position: Int = 0) {
        context.openJsonViewerWithTitle(jsonData, -1, summary)
    }
}
