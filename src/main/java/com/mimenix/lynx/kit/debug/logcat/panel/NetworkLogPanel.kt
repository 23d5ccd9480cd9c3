/*
 * Builds list rows for network log events. Each title is the shared panel's base title, plus a
 * timing note and a colored "response" link once success or failure is known. Tapping the link
 * routes through onSpanClick to the event's JSON viewer. Rows compare as unchanged while their
 * response time matches.
 */
package com.mimenix.lynx.kit.debug.logcat.panel

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.mimenix.lynx.kit.debug.logcat.NetworkLogEvent

class NetworkLogPanel @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonLogPanel<NetworkLogEvent>(context, attrs, defStyleAttr) {
    override fun renderLogTitle(event: NetworkLogEvent): CharSequence {
        val sb = SpannableStringBuilder()
        sb.append(super.renderLogTitle(event))
        val successful = event.isSuccessful
        // While isSuccessful is null the request has no result yet, so only the base title is
        // shown.
        if (successful != null) {
            // A duration of 120 gives "  [+120ms]  " ahead of the link.
            sb.append("  [+" + event.duration + "ms]  ")
            val color = if (successful) Color.GREEN else Color.RED
            val colorSpan = ForegroundColorSpan(color)
            // Recording the length before appending "response" lets the click span and the color
            // span cover just that word.
            sb.length.let { start ->
                sb.append("response")
                sb.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) = this@NetworkLogPanel.onSpanClick(event, "response")

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Green marks success and red marks failure, applied over the same range as the
                // click span.
                sb.setSpan(colorSpan, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return SpannedString(sb)
    }

    /**
     * Only getResponseTime() decides whether contents match.
     */
    override fun areContentsTheSame(item1: NetworkLogEvent, item2: NetworkLogEvent): Boolean {
        return item1.getResponseTime() == item2.getResponseTime()
    }

    override fun onSpanClick(event: NetworkLogEvent, span: CharSequence) {
        // 0 when the clicked text is the summary, otherwise 1
        event.openJSONViewer(context, if (span.toString() == event.summary) 0 else 1)
    }
}
