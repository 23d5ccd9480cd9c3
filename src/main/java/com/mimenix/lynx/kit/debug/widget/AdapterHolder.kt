/*
 * Wraps one TextView as a row and lets each item fill that view through bindView.
 */
package com.mimenix.lynx.kit.debug.widget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AdapterHolder(var textView: TextView) : RecyclerView.ViewHolder(textView) {
    fun bind(item: IAdapterItem) {
        item.bindView(textView)
    }
}
