// Stand-in for the hybrid monitor SDK's URL helpers (SDK not available here).
package com.bytedance.android.monitorV2.util

import android.net.Uri

object UrlUtil {
    @JvmStatic
    fun getHost(url: String): String? = runCatching { Uri.parse(url).host }.getOrNull()

    @JvmStatic
    fun getPath(url: String): String? = runCatching { Uri.parse(url).path }.getOrNull()
}
