package com.bytedance.dreamina.utils

import android.content.pm.PackageManager
import com.bytedance.dreamina.utils.base.ModuleCommon
import java.security.MessageDigest

object ApkSignUtil {
    /** The MD5 of the app's first signing certificate in lower-case hex; empty when it can't be read. */
    @JvmStatic
    fun getApkSign(): String = runCatching {
        val app = ModuleCommon.getApplication()
        @Suppress("DEPRECATION")
        val signatures = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES).signatures
        val cert = signatures?.firstOrNull()?.toByteArray() ?: return ""
        MessageDigest.getInstance("MD5").digest(cert).joinToString("") { "%02x".format(it) }
    }.getOrDefault("")
}
