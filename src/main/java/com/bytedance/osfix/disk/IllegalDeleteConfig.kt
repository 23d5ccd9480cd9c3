/*
 * Holds the protected-path set and the monitor switch, which is off by default.
 */
package com.bytedance.osfix.disk

data class IllegalDeleteConfig(
        val illegalDeletePath: MutableSet<String> = mutableSetOf(),
        val enableIllegalDeleteMonitor: Boolean = false
)
