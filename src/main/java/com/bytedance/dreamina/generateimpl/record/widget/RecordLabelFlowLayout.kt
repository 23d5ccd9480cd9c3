package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The labels of a record card's settings. */
class RecordLabelFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
