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

/** The whole number that a number or a numeric text holds; null for anything else. */
fun Any?.safeToInt(): Int? = when (this) {
    is Number -> toInt()
    is String -> trim().toIntOrNull()
    else -> null
}

/** The reason a step failed, or null when there is none to tell. */
fun String?.failReason(): String? = this?.takeIf { it.isNotEmpty() }

/** The text itself, or null when it is null or empty. */
fun String?.orNullIfEmpty(): String? = this?.takeIf { it.isNotEmpty() }

/** Non-null and not empty. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotEmptyText(): Boolean {
    contract { returns(true) implies (this@isNotEmptyText != null) }
    return !isNullOrEmpty()
}

/** Non-null and not empty. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotEmptyString(): Boolean {
    contract { returns(true) implies (this@isNotEmptyString != null) }
    return !isNullOrEmpty()
}

/** The text with every character that a file name can't hold replaced by '_'; null when nothing is left. */
fun String?.toSafeFileName(): String? = this?.replace(Regex("[^A-Za-z0-9._-]"), "_")?.takeIf { it.isNotEmpty() }

/** The number as an Int, or null when it doesn't fit one. */
fun Long.asIntOrNull(): Int? = if (this in Int.MIN_VALUE..Int.MAX_VALUE) toInt() else null

/** The number that an API's ret text holds, or null when it holds none. */
fun String.parseRetCode(): Int? = trim().toIntOrNull()

/** A uri that an image view can load: a local path becomes a file uri, anything else stays. */
fun String.toDisplayUri(): String = if (startsWith("/")) "file://$this" else this

/** The text, or null where it is null or blank. */
fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }
