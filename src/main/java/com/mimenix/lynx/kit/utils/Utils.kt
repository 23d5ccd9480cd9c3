/*
 * Small Android helpers for converting between dp and px and for checking whether a package is
 * installed.
 */
package com.mimenix.lynx.kit.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.bytedance.dreamina.utils.log.BLog

object Utils {

    // dip转为像素px
    fun dpToPx(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds non-negative results: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dpValue * density + 0.5f).toInt()
    }

    // 像素px转为dip
    fun pxToDp(context: Context, pxValue: Int): Int {
        // Divides by densityDpi/160 and truncates: 100 px at 420 dpi gives 100 / 2.625 ≈ 38.1, so
        // 38.
        val density = context.resources.displayMetrics.densityDpi.toFloat() / 160
        return (pxValue / density).toInt()
    }

    fun isAppInstalled(context: Context?, platformPackageName: String) : Boolean {
        if (context == null || TextUtils.isEmpty(platformPackageName)) {
            return false
        }
        if (TextUtils.isEmpty(platformPackageName)) {
            return false
        }
        val packageManager = context.packageManager
        try { // 通过指定包名获取应用信息，如果获取不到将会抛出 NameNotFoundException
            val info = packageManager.getPackageInfo(
                platformPackageName, PackageManager.GET_ACTIVITIES
            )
            if (info != null) {
                return true
            }
        } catch (t: Exception) {
            BLog.error("LynxUtils", "isAppInstalled failed", t)
        }
        // Reached when the lookup fails, including for a missing package, which is logged first.
        return false
    }
}
