/*
 * Renders one SE log entry as a styled, clickable line for a debug log list and gives the adapter
 * its id, bounds and view styling through IAdapterItem. The text is built once, lazily, from the
 * log's subtype. Names, status words and message counts become underlined links, and clicking one
 * opens a JSON viewer on the log's JSON form, scrolled to a chosen key. fillBounds and bindView
 * mark SessionLog entries: closed sessions are tinted red and get closeBottomOffset below them,
 * and all other sessions are tinted green. Equality and hashing use index and log, while id uses
 * only the log content.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.debug.JSONSrc
import com.mimenix.lynx.kit.debug.JSONSrcItem
import com.mimenix.lynx.kit.debug.util.shorten
import com.mimenix.lynx.kit.debug.widget.IAdapterItem
import com.mimenix.lynx.kit.utils.openJsonViewer

class LogItem(val index: Int, val log: SELog) : IAdapterItem {
    /**
     * Two items whose logs have the same content get the same id even when their index differs,
     * because index is not part of the id.
     */
    private val itemId = "${this::class.java.hashCode()}_${log.content}"
    /**
     * Built on the first read of content and then cached, so the text shows the log's state at
     * that moment. A later status change on the same log object is not re-rendered by this
     * instance. Log subtypes not matched below get only the prefix.
     */
    private val contentLazy = lazy {
        SpannableStringBuilder().apply {
            // Every entry starts with this prefix, for example "[#5] net " for index 5 and tag
            // "net".
            append("[#$index] ${log.tag} ")
            when (log) {
                is SessionLog -> {
                    append(log.name)
                }

                is UpsertLog -> {
                    // Recording length before appending lets the span cover exactly the text
                    // appended next. Each link and color below uses the same pattern.
                    val start = length
                    val span = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            view.context.showJsonViewer("request")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }
                    append(log.name.shorten())
                    // INCLUSIVE_EXCLUSIVE keeps the later appends at the end outside this span, so
                    // only the name is underlined and clickable.
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")
                    // A running call has no duration or result yet, so only "running" follows the
                    // name line.
                    if ((log as BridgeApiLog).status == AsyncSELog.Status.RUNNING) {
                        append("running")
                    } else {
                        // Appends both arguments, giving for example "[+120ms] " before the status
                        // word.
                        append("[+${(log as BridgeApiLog).duration}ms]", " ")
                        val startStatus = length
                        val spanStatus = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                view.context.showJsonViewer("response")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        }
                        // Green for SUCCESS and red for any other finished status, which is also
                        // rendered as "fail".
                        val statusColorSpan = ForegroundColorSpan(
                            if ((log as BridgeApiLog).status == AsyncSELog.Status.SUCCESS) holoGreenDark else holoRedDark
                        )
                        val statusTextStart = length
                        append(if ((log as BridgeApiLog).status == AsyncSELog.Status.SUCCESS) "success" else "fail")
                        setSpan(statusColorSpan, statusTextStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // The color and click spans share one range, because startStatus and
                        // statusTextStart hold the same length. Tapping the word opens the viewer
                        // on the "response" key.
                        setSpan(spanStatus, startStatus, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                is CoreApiLog -> {
                    // Same layout as the UpsertLog branch, except that the name is appended in
                    // full rather than shortened.
                    val start = length
                    val span = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            view.context.showJsonViewer("request")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }
                    append(log.name)
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")
                    if ((log as PluginApiLog).status == AsyncSELog.Status.RUNNING) {
                        append("running")
                    } else {
                        append("[+${(log as PluginApiLog).duration}ms]", " ")
                        val startStatus = length
                        val spanStatus = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                view.context.showJsonViewer("response")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }
                        }
                        val statusColorSpan = ForegroundColorSpan(
                            if ((log as PluginApiLog).status == AsyncSELog.Status.SUCCESS) holoGreenDark else holoRedDark
                        )
                        val statusTextStart = length
                        append(if ((log as PluginApiLog).status == AsyncSELog.Status.SUCCESS) "success" else "fail")
                        setSpan(statusColorSpan, statusTextStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(spanStatus, startStatus, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                is EventBusLog -> {
                    val start = length
                    val span = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            view.context.showJsonViewer("request")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }
                    append(log.name)
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")

                    // msgStart and msgCountStart are equal, so the count text is both green and a
                    // link that focuses the "messages" key.
                    val msgStart = length
                    val msgSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            view.context.showJsonViewer("messages")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }
                    val colorSpan = ForegroundColorSpan(holoGreenDark)
                    val msgCountStart = length
                    // An empty message list renders as "0 received", still colored and clickable.
                    append("${(log as EventBusLog).messages.size} received")
                    setSpan(colorSpan, msgCountStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(msgSpan, msgStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")
                    // The status appears as its enum name, with no color or link.
                    append((log as EventBusLog).status.name)
                }

                is CustomInfoLog -> {
                    // The bracketed type sits on its own line above the message.
                    append("[${(log as CustomInfoLog).type}]", "\n")
                    val start = length
                    val span = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // No focus key is passed, so the viewer opens with focusIndex -1.
                            view.context.showJsonViewer()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }
                    append((log as CustomInfoLog).message)
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }.let { SpannedString(it) }
    }

    override val id: String
        get() = itemId
    override val content: CharSequence
        get() = contentLazy.value

    /**
     * Left, top and right always get offset. The bottom gets closeBottomOffset only for a
     * SessionLog whose status is CLOSE, and 0 for everything else.
     */
    override fun fillBounds(rect: Rect) {
        rect.set(
            offset, offset, offset, when (log) {
                is SessionLog -> when ((log as SessionLog).status) {
                    SessionLog.Status.CLOSE -> closeBottomOffset
                    else -> 0
                }

                else -> 0
            }
        )
    }

    override fun bindView(view: TextView) {
        super.bindView(view)
        // Every item gets this background, but only SessionLog entries set its tint below; other
        // entries leave whatever tint the view already has.
        view.setBackgroundResource(R.drawable.on)
        when (log) {
            is SessionLog -> {
                view.backgroundTintList = when ((log as SessionLog).status) {
                    SessionLog.Status.CLOSE -> ColorStateList.valueOf(holoRedDark)
                    else -> ColorStateList.valueOf(holoGreenDark)
                }
            }
            else -> {}
        }
    }

    /**
     * Called from the link spans with the clicked view's context. focus names a top-level key of
     * the log's JSON to highlight.
     */
    fun Context.showJsonViewer(focus: String? = null) {
        // Each click converts the log again, so the viewer sees the log's current JSON even though
        // the item's text was cached earlier.
        val json = log.toJsonObject()
        val focusIndex: Int
        val jsonList = mutableListOf<JSONSrcItem>().apply {
            // index of the last key equal to focus, or -1 if none matches
            focusIndex = json.keys().asSequence().foldIndexed(-1) { index, initial, current ->
                add(JSONSrcItem(json.opt(current), -1, current))
                // keys() yields strings, so a null focus never matches. Example: keys name,
                // request, response with focus "response" give focusIndex 2, and an unknown focus
                // leaves -1. Each key becomes one JSONSrcItem in key order, with -1 as its second
                // argument.
                if (current == focus) index else initial
            }
        }
        // The item's cached display text is passed as the third argument of JSONSrc.
        openJsonViewer(JSONSrc(jsonList, focusIndex, content.toString()))
    }

    /**
     * Two items are equal only when both index and log are equal, which is stricter than a
     * matching id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogItem) return false
        if (index != other.index) return false
        if (log != other.log) return false
        return true
    }

    /**
     * Example: index 3 and a log hash of 10 give 31 * 3 + 10 = 103. The hash uses the same two
     * fields as equals.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + log.hashCode()
        return result
    }

    override fun toString(): String = "LogItem(index=$index, log=$log)"
}
