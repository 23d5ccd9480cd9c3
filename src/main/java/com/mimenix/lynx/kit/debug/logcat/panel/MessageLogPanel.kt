/*
 * Builds message log row titles by taking the base title and adding the event's tag value in
 * brackets, for example "title [net]".
 */
package com.mimenix.lynx.kit.debug.logcat.panel

import android.text.SpannableStringBuilder
import com.mimenix.lynx.kit.debug.logcat.MessageLogEvent

class MessageLogPanel @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonLogPanel<MessageLogEvent>(context, attrs, defStyleAttr) {
    override fun renderLogTitle(event: MessageLogEvent): CharSequence {
        // valueOf wraps the base title in an editable builder so the tag can be appended.
        val sb = SpannableStringBuilder.valueOf(super.renderLogTitle(event))
        sb.append(" [", event.tag.value, "]")
        return sb
    }
}
