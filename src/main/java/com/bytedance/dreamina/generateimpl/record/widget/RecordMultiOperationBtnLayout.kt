package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The operation buttons under a record card. */
class RecordMultiOperationBtnLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
