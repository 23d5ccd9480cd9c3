// Stand-in for the hybrid monitor SDK's app-state helpers: no install history is kept here, so the
// app never counts as reinstalled.
package com.bytedance.android.monitorV2.util

object ContextUtils {
    @JvmStatic
    fun isAppReinstall(): Boolean = false
}
