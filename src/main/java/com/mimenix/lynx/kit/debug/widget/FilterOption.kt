/*
 * Pairs a filter with its item count and selection state, and renders its label as "tag (count)".
 * The label is struck through when selected, and a new immutable SpannedString is built on every
 * read.
 */
package com.mimenix.lynx.kit.debug.widget

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan

data class FilterOption(val filter: IFilter, val count: Int, val isSelected: Boolean) {
  val label: CharSequence
    get() {
      val text = "${filter.tag} ($count)"
      return SpannableStringBuilder().run {
        when {
          isSelected -> {
            val span = StrikethroughSpan()
            val begin = length
            append(text)
            setSpan(span, begin, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
          }
          else -> append(text)
        }
        SpannedString(this)
      }
    }
}
