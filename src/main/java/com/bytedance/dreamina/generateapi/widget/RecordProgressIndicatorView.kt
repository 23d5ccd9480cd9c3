package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.dreamina.utils.ext.hide
import com.bytedance.dreamina.utils.ext.show

/** The queue tip under a record card's content. */
class RecordProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** The queue's title, e.g. the place in the queue and the time left. */
    val tipView = TextView(context)

    /** The link after the title that speeds the queue up. */
    val linkView = TextView(context)

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tipView)
            addView(linkView)
        })
    }

    fun setTipText(text: String) {
        tipView.text = text
    }

    /** Waiting in the queue: the speed-up link shows. */
    fun showQueueing() {
        linkView.show()
    }

    /** A speed-up runs: there is nothing to offer. */
    fun showAccelerating() {
        linkView.hide()
    }

    fun showAccelerateLink() {
        linkView.show()
    }

    fun hideTip() {
        linkView.hide()
    }

    /** Clears the link's text and what a tap on it does. */
    fun reset() {
        linkView.text = ""
        linkView.setOnClickListener(null)
    }

    fun setText(text: String) {
        linkView.text = text
    }

    fun setLinkClick(action: () -> Unit) {
        linkView.setOnClickListener { action() }
    }
}
