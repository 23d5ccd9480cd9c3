package com.bytedance.dreamina.ui.utils

import android.content.Context
import android.view.WindowManager
import android.widget.Toast
import com.bytedance.dreamina.ui.popup.builder.toast.ToastBuilder

object ToastUtils {
    /** Builds the toast on the given screen and shows it. */
    @JvmStatic
    fun show(builder: ToastBuilder, context: Context) {
        builder.build(context).show()
    }

    /** The window parameters that the toast is shown with. */
    @JvmStatic
    fun getLayoutParams(toast: Toast): WindowManager.LayoutParams? = toast.windowParams
}
