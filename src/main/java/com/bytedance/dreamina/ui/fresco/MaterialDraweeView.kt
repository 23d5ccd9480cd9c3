package com.bytedance.dreamina.ui.fresco

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/** A Fresco drawee view for material covers (Fresco must be initialized by the application). */
class MaterialDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleDraweeView(context, attrs)
