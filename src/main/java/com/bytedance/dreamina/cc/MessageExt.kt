package com.bytedance.dreamina.cc

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.dreamina.utils.base.ModuleCommon

/** Shows the string as a short toast, from any thread. */
fun showMessage(resId: Int) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(ModuleCommon.getApplication(), resId, Toast.LENGTH_SHORT).show()
    }
}
