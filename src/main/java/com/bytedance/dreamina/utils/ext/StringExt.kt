package com.bytedance.dreamina.utils.ext

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/** A string that holds something other than whitespace. */
fun CharSequence?.isValid(): Boolean = !isNullOrBlank()

/** Non-null and not empty; whitespace counts as content. */
fun hasContent(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** The number this text holds, or null when it holds none. */
fun String?.safeToInt(): Int? = this?.trim()?.toIntOrNull()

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
