package com.bytedance.dreamina.ui.utils

import android.app.Dialog
import android.view.KeyEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object DialogUtils {
    /**
     * Ties the dialog to the owner: it is dismissed when the owner is destroyed, so it never
     * outlives its screen.
     */
    @JvmStatic
    fun attach(dialog: Dialog, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (dialog.isShowing) dialog.dismiss()
            }
        })
    }

    /** Attaches the dialog to the owner and shows it, unless the owner is already destroyed. */
    @JvmStatic
    fun show(dialog: Dialog, owner: LifecycleOwner) {
        if (!owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.INITIALIZED)) return
        attach(dialog, owner)
        dialog.show()
    }

    /** The back key no longer closes the dialog. */
    @JvmStatic
    fun disableBackPress(dialog: Dialog) {
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }
}
