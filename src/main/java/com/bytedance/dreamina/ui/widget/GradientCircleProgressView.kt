package com.bytedance.dreamina.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A circular progress of a loading card. */
class GradientCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
