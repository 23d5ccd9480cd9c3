/*
 * Builds list rows for bridge-call log events, extending the shared log panel's title with a mock
 * marker and, once a result is known, a colored "callback" link. Tapping that link goes through
 * onSpanClick, which opens the event's JSON viewer. Rows count as unchanged while their
 * callbackTime matches.
 */
package com.mimenix.lynx.kit.debug.logcat.panel

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent

class JsbLogPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonLogPanel<JsbLogEvent>(context, attrs, defStyleAttr) {
    override fun renderLogTitle(event: JsbLogEvent): CharSequence {
        val sb = SpannableStringBuilder()
        // A mock marker goes first so it appears before the base title.
        if (event.isMock) {
            sb.append(" \u24c2\ufe0f ")
        }
        sb.append(super.renderLogTitle(event))
        val successful = event.isSuccessful
        // A null isSuccessful leaves the title without timing or a link.
        if (successful != null) {
            // For example, a duration of 42 appends "  [+42ms]  " before the link text.
            sb.append("  [+" + event.duration + "ms]  ")
            val color = if (successful) Color.GREEN else Color.RED
            val colorSpan = ForegroundColorSpan(color)
            // start is the builder length before "callback" is appended, so both spans cover
            // exactly that word.
            sb.length.let { start ->
                sb.append("callback")
                sb.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) = this@JsbLogPanel.onSpanClick(event, "callback")

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                        }
                    }, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The color is green on success and red on failure; SPAN_INCLUSIVE_EXCLUSIVE keeps
                // the end edge from absorbing appended text.
                sb.setSpan(colorSpan, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Returning an immutable SpannedString keeps later builder edits out of the shown title.
        return SpannedString(sb)
    }

    /**
     * Only callbackTime is compared, so changes to other fields don't count as new content here.
     */
    override fun areContentsTheSame(item1: JsbLogEvent, item2: JsbLogEvent): Boolean {
        return item1.callbackTime == item2.callbackTime
    }

    override fun onSpanClick(event: JsbLogEvent, span: CharSequence) {
        // 0 when the clicked text is the summary, otherwise 1
        event.openJSONViewer(context, if (span.toString() == event.summary) 0 else 1)
    }
}
