/*
 * Builds the list row for one logcat event in the debug viewer: a styled line with time, event
 * type tag, a bold clickable summary, an optional async result with its duration, and a filter
 * link. The text is built lazily on the first read of content and then frozen into an immutable
 * SpannedString. The links open the event's JSON viewer or change the logcat filter for the
 * event's type through YxLynxModule.logcat. bindView and fillBounds set the row's text color, line
 * limit and padding.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.IAdapterItem
import com.mimenix.lynx.kit.debug.widget.subtract
import com.mimenix.lynx.kit.debug.logcat.se.offset

internal data class LogItem(val log: LogcatEvent) : IAdapterItem {
    /**
     * Built from the hash of the event's runtime class and its level, not from the event instance,
     * so two events of the same class and level get equal ids.
     */
    override val id = "${log.javaClass.hashCode()}_${log.level}"
    /**
     * Computed once, on the first read of content. FloatingLogViewer.showDetail is read only at
     * that moment, so changing it later does not alter text that was already built.
     */
    private val contentLazy = lazy {
        // Captures the LogItem before apply rebinds this to the builder, so the click handlers
        // below can reach the event.
        val itemHolder = this
        SpannableStringBuilder().apply {
            append(log.formatTime, " ")
            ForegroundColorSpan(Color.LTGRAY).let {
                // Each span in this builder records length before appending its text and uses the
                // new length as its end, so the span covers only the text just appended.
                val start = length
                append("[${log.eventType.name}]")
                return@let setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(" ")
            val contentStyle = StyleSpan(Typeface.BOLD)
            val contentStart = length
            val summarySpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true;
                }

                override fun onClick(widget: View) {
                    val context = widget.context
                    itemHolder.log.openJSONViewer(context)
                }
            }
            append(log.summary)
            setSpan(
                summarySpan,
                contentStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                contentStyle,
                contentStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // This local copy is what the is-check narrows to IAsyncEvent for the duration and
            // isSuccessful calls.
            val log = log
            if (log is IAsyncEvent) {
                append(" ")
                // isSuccessful is nullable. With null, only the extra space is appended: there is
                // no duration and no status link. With true and a duration of 120, the row gains
                // "[+120ms] success" in green.
                val successful = log.isSuccessful()
                if (successful == true) {
                    append(" ", "[+${log.duration}ms]", " ")
                    val startColor = ForegroundColorSpan(Color.GREEN)
                    val clickSpanStart = length
                    val clickSpan = object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }

                        override fun onClick(widget: View) {
                            val context = widget.context
                            // The status links pass 1 to openJSONViewer. The summary link calls it
                            // without this argument.
                            itemHolder.log.openJSONViewer(context, 1)
                        }
                    }
                    append("success")
                    setSpan(clickSpan, clickSpanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(startColor, clickSpanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (successful == false) {
                    append(" ", "[+${log.duration}ms]", " ")
                    ForegroundColorSpan(Color.RED).let {
                        val start = length
                        val span = object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }

                            override fun onClick(widget: View) {
                                val context = widget.context
                                itemHolder.log.openJSONViewer(context, 1)
                            }
                        }
                        append("fail")
                        setSpan(
                            span,
                            start,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        return@let setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }
                }
            }
            append("  |  ")
            ForegroundColorSpan(Color.YELLOW).let {
                val spanStart = length
                val span = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        // If YxLynxModule.logcat is null, the click does nothing. Otherwise the
                        // filter for this event's type is replaced by the result of subtract with
                        // an option wrapping this event's summary.
                        YxLynxModule.logcat?.updateLogcatEventFilter(itemHolder.log.eventType) {
                            it.subtract(
                                FilterOption(
                                    CommonFilter(
                                        itemHolder.log.summary
                                    ),
                                    0,
                                    false
                                )
                            )
                        }
                    }
                }
                append("filter")
                setSpan(span, spanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return@let setSpan(it, spanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (FloatingLogViewer.showDetail) {
                // Single-line preview of the event's JSON data, at most 200 chars
                val string = itemHolder.log.buildJsonData()?.toString()?.replace("\n", "")?.take(200) ?: ""
                // A null JSON result or an empty string adds nothing, so no trailing newline
                // appears.
                if (string.isNotEmpty())
                    ForegroundColorSpan(Color.LTGRAY).let {
                        val start = length
                        append("\n$string")
                        setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            }
        }.let(::SpannedString)
    }
    override val content: CharSequence
        get() = contentLazy.value

    override fun bindView(view: TextView) {
        // The super call runs first so that the color and line limit set here take effect over it.
        // With three lines at most, a detail preview can be cut off when the first line wraps.
        super.bindView(view)
        view.setTextColor(Color.WHITE)
        view.maxLines = 3
    }

    override fun fillBounds(rect: Rect) {
        // The horizontal inset equals offset and the vertical inset is half of it. For example, an
        // offset of 16 gives left 16, top 8, right 16 and bottom 8.
        rect.set(offset, offset / 2, offset, offset / 2)
    }
}
