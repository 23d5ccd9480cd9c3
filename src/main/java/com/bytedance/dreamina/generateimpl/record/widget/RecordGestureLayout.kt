package com.bytedance.dreamina.generateimpl.record.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The area of a record card that takes its press gestures. */
class RecordGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
