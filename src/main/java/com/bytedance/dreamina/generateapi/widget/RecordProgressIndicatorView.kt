package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The queue tip under a record card's content. */
class RecordProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
