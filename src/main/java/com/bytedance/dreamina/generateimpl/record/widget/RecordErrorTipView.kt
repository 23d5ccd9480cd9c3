package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The error tip of a record whose generation failed. */
class RecordErrorTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
