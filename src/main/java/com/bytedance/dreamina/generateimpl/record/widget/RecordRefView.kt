package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/** The reference a record was made from, at the top of its card. */
class RecordRefView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val textView = TextView(context).also { addView(it) }

    /** Shows [text] as the reference's label. */
    fun bindText(text: String) {
        textView.text = text
    }
}
