package com.lemon.clipmonetize.infra.utils

/**
 * The wall clock, in milliseconds since the epoch.
 */
object System {
    fun currentTimeMillis(): Long = java.lang.System.currentTimeMillis()

    fun currentTime(): Long = currentTimeMillis()
}
