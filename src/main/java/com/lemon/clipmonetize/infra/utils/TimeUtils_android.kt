package com.lemon.clipmonetize.infra.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats epoch milliseconds using the given [formatPattern].
 */
fun formatMillis(millis: Long, formatPattern: String): String {
    // A new formatter per call because SimpleDateFormat is not thread-safe. Output follows the
    // default locale and time zone.
    val sdf = SimpleDateFormat(formatPattern, Locale.getDefault())
    return sdf.format(millis)
}
