package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The prompt of a record card. */
class RecordPromptTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {
    /** Runs [listener] when the prompt is tapped, to expand it. */
    fun setListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
