// Stand-in for the Forest loader's url parser: the access key, channel and bundle that follow a
// Gecko CDN prefix in a url's path.
package com.bytedance.forest.utils

import android.net.Uri

object UriParser {
    class Result(val accessKey: String, val channel: String, val bundle: String)

    fun parse(url: String, prefix: String?): Result? {
        val path = Uri.parse(url).path ?: return null
        if (prefix == null || !path.startsWith(prefix)) return null
        val parts = path.removePrefix(prefix).trim('/').split('/', limit = 3)
        if (parts.size < 3 || parts.any { it.isEmpty() }) return null
        return Result(parts[0], parts[1], parts[2])
    }
}

/** The url's query parameters, the first value of each. */
fun Uri.getQueryParams(): Map<String, String> =
    queryParameterNames.associateWith { getQueryParameter(it) ?: "" }
