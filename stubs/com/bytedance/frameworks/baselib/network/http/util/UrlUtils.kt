// Stand-in for the vendor network stack: splits a URL into the service's base and the rest.
package com.bytedance.frameworks.baselib.network.http.util

import android.util.Pair
import java.net.URI

object UrlUtils {
    /**
     * "scheme://host[:port]" and the path; the query's parameters go into [queryParams]. A URL
     * that can't be parsed gives null as the base.
     */
    @JvmStatic
    fun parseUrl(url: String, queryParams: MutableMap<String, String>): Pair<String?, String> {
        val uri = runCatching { URI(url) }.getOrNull()
        if (uri?.scheme == null || uri.host == null) return Pair(null, url)
        uri.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val (key, value) = (it.split("=", limit = 2) + "").let { p -> p[0] to p[1] }
            queryParams[java.net.URLDecoder.decode(key, "UTF-8")] = java.net.URLDecoder.decode(value, "UTF-8")
        }
        val port = if (uri.port == -1) "" else ":${uri.port}"
        return Pair("${uri.scheme}://${uri.host}$port", uri.rawPath.orEmpty())
    }
}
