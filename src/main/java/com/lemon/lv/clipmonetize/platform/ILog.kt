package com.lemon.lv.clipmonetize.platform

/**
 * Log sink that the commerce code writes to; BLog forwards to the one the platform gives.
 */
interface ILog {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun verbose(tag: String, message: String)
    fun error(text: String, throwableStr: String, throwable: Throwable)

    fun error(tag: String, message: String) {
        error(tag, message, Throwable(message))
    }
}
