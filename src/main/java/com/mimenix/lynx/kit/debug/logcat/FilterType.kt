package com.mimenix.lynx.kit.debug.logcat

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.IAdapterItem
import com.mimenix.lynx.kit.debug.widget.IFilter

/**
 * One event type in the filter popup: the shown type is green, and a type whose whole list is
 * hidden (its [allFilterOption] is selected) is struck through.
 */
class FilterType(
    val type: LogcatEventType,
    val isSelected: Boolean,
    val allFilterOption: FilterOption,
    val onClick: (FilterType) -> Unit,
) : IAdapterItem {
    override val id: String = type.name

    override val content: CharSequence
        get() = SpannableStringBuilder(allFilterOption.label.toString().replace(AllFilter.tag, type.name)).apply {
            setSpan(ForegroundColorSpan(if (isSelected) Color.GREEN else Color.BLACK), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) = this@FilterType.onClick(this@FilterType)
            }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let(::SpannedString)
}

/** The filters an event can be hidden by: its summary, and for requests their method, host and outcome. */
internal fun LogcatEvent.toFilters(): List<IFilter> = listOfNotNull(
    CommonFilter(summary),
    (this as? NetworkLogEvent)?.let { NetworkMethodFilter(it.getMethod()) },
    (this as? NetworkLogEvent)?.let { NetworkHostFilter(it.getHost()) },
    (this as? IAsyncEvent)?.let { ResultFilter(it.isSuccessful()) },
)
