package com.bytedance.dreamina.utils.ext

/** Null for a null or empty string, else the string. */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

/**
 * The media store key of an uploaded image: the path of its http(s) URL, or a bare key as it is.
 * Null for no text and for a local file path, which must be uploaded first.
 */
fun extractTosKey(url: String?): String? {
    if (url.isNullOrBlank() || url.startsWith("/") || url.startsWith("file:")) return null
    if (!url.startsWith("http://") && !url.startsWith("https://")) return url
    return java.net.URI(url).path?.trimStart('/')?.substringBefore('~')?.takeIf { it.isNotEmpty() }
}
