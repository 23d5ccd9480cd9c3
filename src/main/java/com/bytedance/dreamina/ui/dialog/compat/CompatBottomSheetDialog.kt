package com.bytedance.dreamina.ui.dialog.compat

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet with a lifecycle, whose buttons report to one click listener. */
open class CompatBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    private var clickListener: CompatClickListener? = null

    fun setClickListener(listener: CompatClickListener?) {
        clickListener = listener
    }

    /** Asks the listener; with none, a tap closes the sheet. */
    fun canDismiss(which: Any): Boolean = clickListener?.onClick(this, which) ?: true

    fun dismissWith(which: Any) {
        dismiss()
    }
}
