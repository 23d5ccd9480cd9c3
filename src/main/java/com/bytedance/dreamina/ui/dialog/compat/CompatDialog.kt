package com.bytedance.dreamina.ui.dialog.compat

import android.content.Context
import androidx.activity.ComponentDialog

/** A dialog with a lifecycle, whose buttons report to one click listener. */
open class CompatDialog(context: Context, themeResId: Int) : ComponentDialog(context, themeResId) {
    private var clickListener: CompatClickListener? = null

    fun setClickListener(listener: CompatClickListener?) {
        clickListener = listener
    }

    /** Asks the listener; with none, a tap closes the dialog. */
    fun canDismiss(which: Any): Boolean = clickListener?.onClick(this, which) ?: true

    fun dismissWith(which: Any) {
        dismiss()
    }
}
