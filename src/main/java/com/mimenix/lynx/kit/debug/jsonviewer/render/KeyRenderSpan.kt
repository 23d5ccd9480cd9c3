/*
 * Foreground color span that marks JSON keys and array indices; it parcels as just its color int,
 * which CREATOR reads back to build an equal span.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.os.Parcel
import android.os.Parcelable
import android.text.style.ForegroundColorSpan

internal class KeyRenderSpan(private val color: Int) : ForegroundColorSpan(color),Parcelable{
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(color)
  }
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<KeyRenderSpan> {
      override fun createFromParcel(parcel: Parcel): KeyRenderSpan {
        return KeyRenderSpan(parcel.readInt())
      }

      override fun newArray(size: Int): Array<KeyRenderSpan?> {
        return arrayOfNulls(size)
      }
    }
  }

}
