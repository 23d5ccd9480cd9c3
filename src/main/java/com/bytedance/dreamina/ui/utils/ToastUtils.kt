package com.bytedance.dreamina.ui.utils

import android.view.WindowManager
import android.widget.Toast

object ToastUtils {
    /** The window parameters that the toast is shown with. */
    @JvmStatic
    fun getLayoutParams(toast: Toast): WindowManager.LayoutParams? = toast.windowParams
}
