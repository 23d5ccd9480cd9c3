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
fun String?.toSafeInt(): Int? = this?.trim()?.toIntOrNull()

/** The same number under the name most callers use. */
fun String?.safeToInt(): Int? = toSafeInt()
