/*
 * Holds one RecyclerView row and its text view, which is looked up once when the holder is
 * created.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R

class JSONViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable because findViewById returns null when the inflated layout has no view with the
     * jsonText id.
     */
    var textView: TextView? = itemView.findViewById(R.id.jsonText)
}
