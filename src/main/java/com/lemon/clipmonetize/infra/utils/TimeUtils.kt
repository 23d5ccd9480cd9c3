package com.lemon.clipmonetize.infra.utils

/**
 * Formats epoch seconds using the given [formatPattern] (same as Java [SimpleDateFormat] patterns).
 *
 * @param epochSeconds epoch time in seconds.
 * @param formatPattern e.g. `"MM-dd HH:mm:ss"` or `"yyyy-MM-dd HH:mm:ss"`.
 */
fun formatEpochSeconds(epochSeconds: Long, formatPattern: String): String {
    // Converts seconds to milliseconds, e.g. 90 becomes 90000. Long multiplication wraps silently
    // beyond about 9.2e15 seconds.
    return formatMillis(epochSeconds * 1000, formatPattern)
}
