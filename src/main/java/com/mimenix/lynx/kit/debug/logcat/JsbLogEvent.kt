package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import android.view.View
import com.mimenix.lynx.kit.debug.JSONSrc
import com.mimenix.lynx.kit.debug.JSONSrcItem
import com.mimenix.lynx.kit.utils.openJsonViewer
import org.json.JSONObject

/**
 * A bridge call of a page: logged when called, and copied with its result when the callback runs.
 * The copy keeps level, so it replaces the call's entry.
 */
data class JsbLogEvent(
    override val containerID: String,
    val name: String,
    override val jsonData: JSONObject?,
    val successful: Boolean? = null,
    val callbackTime: Long = 0L,
    val callbackData: JSONObject? = null,
    val isMock: Boolean = false,
    override val timestamp: Long = System.currentTimeMillis(),
    override val level: Int = View.generateViewId(),
) : LogcatEvent(LogcatEventType.JSB), IAsyncEvent, ILynxViewEvent {
    override val summary: String get() = name

    override fun buildJsonData(): JSONObject? = jsonData

    override fun isSuccessful(): Boolean? = successful

    override fun getDuration(): Long = if (callbackTime > 0L) callbackTime - timestamp else 0L

    /** The call's data first, then the callback's. */
    override fun openJSONViewer(context: Context, position: Int) {
        context.openJsonViewer(
            JSONSrc(listOf(JSONSrcItem(jsonData, -1, "request"), JSONSrcItem(callbackData, -1, "callback")), position, summary)
        )
    }
}
