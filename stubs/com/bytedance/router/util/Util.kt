// Stand-in for the page router's helpers: query strings to maps.
package com.bytedance.router.util

import java.net.URLDecoder

object Util {
    /** "a=1&b=x%20y" as {a=1, b=x y}; a key without "=" gets "". Null or empty text gives null. */
    @JvmStatic
    fun parseQuery(query: String?): Map<String, String>? {
        if (query.isNullOrEmpty()) return null
        return query.split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(key, "utf-8") to URLDecoder.decode(value, "utf-8")
        }
    }
}
