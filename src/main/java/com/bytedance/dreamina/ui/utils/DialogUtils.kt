package com.bytedance.dreamina.ui.utils

import android.app.Dialog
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
}
