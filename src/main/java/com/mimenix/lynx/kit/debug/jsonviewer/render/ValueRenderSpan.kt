/*
 * Colors JSON value text and keeps that color through parcelling by writing only the color int and
 * rebuilding the span from it.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.os.Parcel
import android.os.Parcelable
import android.text.style.ForegroundColorSpan

/**
 * Foreground color span for JSON values; only the color is parcelled.
 */
class ValueRenderSpan(val color: Int) : ForegroundColorSpan(color) {

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable reading
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ValueRenderSpan> {

        override fun createFromParcel(parcel: Parcel): ValueRenderSpan {
            return ValueRenderSpan(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ValueRenderSpan?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
    }
}
