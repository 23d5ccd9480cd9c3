package com.bytedance.dreamina.ui.dialog.compat

import android.content.DialogInterface

/** A popup's button or action was tapped; true lets the popup close. */
interface CompatClickListener {
    fun onClick(dialog: DialogInterface, which: Any): Boolean
}
