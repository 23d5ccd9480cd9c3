/*
 * Underlined clickable span for the "more(N%)" label on cut strings; a tap passes the span to the
 * callback.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class MoreClickSpan(private val onSpanClick: (view : MoreClickSpan) -> Unit) : ClickableSpan() {
  override fun updateDrawState(ds: TextPaint) {
    // Without a super call, the link color stays unset.
    ds.isUnderlineText = true
  }

  override fun onClick(widget: View) {
    onSpanClick(this)
  }
}
