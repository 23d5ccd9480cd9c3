/*
 * Describes a list item by id and content; the default binding shows the content.
 */
package com.mimenix.lynx.kit.debug.widget

import android.graphics.Rect
import android.widget.TextView

interface IAdapterItem {
  val id: String
  val content: CharSequence

  fun bindView(tv: TextView) {
    tv.text = content
  }

  fun fillBounds(rect: Rect) {
  }
}
