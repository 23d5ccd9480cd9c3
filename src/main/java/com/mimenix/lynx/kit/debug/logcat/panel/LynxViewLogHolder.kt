/*
 * Caches one log row's title and description views, and gives the title a LinkMovementMethod so
 * ClickableSpan links in rendered titles react to taps.
 */
package com.mimenix.lynx.kit.debug.logcat.panel

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R

class LynxViewLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.logTitle)
    val descView: TextView = itemView.findViewById(R.id.logDesc)

    init {
        titleView.movementMethod = LinkMovementMethod.getInstance()
    }
}
