package com.lm.components.utils

import android.widget.Toast
import com.bytedance.dreamina.utils.base.ModuleCommon

object ToastUtils {
    /** A plain system toast with the text, on the app's context. */
    @JvmStatic
    fun showToast(text: CharSequence) {
        Toast.makeText(ModuleCommon.getApplication(), text, Toast.LENGTH_SHORT).show()
    }
}
