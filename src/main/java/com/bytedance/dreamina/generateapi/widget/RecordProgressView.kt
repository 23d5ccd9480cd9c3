package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The queue progress of a record card while its generation waits. */
class RecordProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
