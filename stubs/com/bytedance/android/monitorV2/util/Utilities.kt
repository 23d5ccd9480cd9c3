// Stand-in for the hybrid monitor SDK's small helpers (SDK not available here).
package com.bytedance.android.monitorV2.util

import android.net.Uri
import org.json.JSONArray

object Utilities {
    @JvmStatic
    fun toIterable(array: JSONArray): Iterable<Any?> = (0 until array.length()).map { array.opt(it) }

    /** The query parameter's value; "" when the url has none. */
    @JvmStatic
    fun getQueryParameter(url: String, key: String): String =
        runCatching { Uri.parse(url).getQueryParameter(key) }.getOrNull() ?: ""

    /** The page id: the first url's "pid" query parameter, else the process name, else "". */
    @JvmStatic
    fun matchPid(urls: List<String>, processName: String?): String =
        urls.map { getQueryParameter(it, "pid") }.firstOrNull(String::isNotBlank) ?: processName ?: ""
}
