package com.bytedance.dreamina.generateimpl.record.widget.title

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The title row of a record card. */
class RecordTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
