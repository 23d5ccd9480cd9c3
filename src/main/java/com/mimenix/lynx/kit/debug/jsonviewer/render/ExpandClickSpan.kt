/*
 * Clickable span for the expand and collapse labels; a tap passes the span itself to the callback.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ExpandClickSpan(private val onSpanClick: (view : ExpandClickSpan) -> Unit) : ClickableSpan() {
  override fun updateDrawState(ds: TextPaint) {
    // Super isn't called, so no link color is applied either.
    ds.isUnderlineText = false
  }

  override fun onClick(widget: View) {
    onSpanClick(this)
  }
}
