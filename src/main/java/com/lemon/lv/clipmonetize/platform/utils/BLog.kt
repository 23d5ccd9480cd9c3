/*
 * Forwards each logging call to one injected ILog delegate, and printThrowable turns a throwable
 * into an error call that carries its stack trace text.
 */
package com.lemon.lv.clipmonetize.platform.utils

import com.lemon.lv.clipmonetize.platform.ILog

object BLog: ILog {
    /**
     * Null until setLog runs, so any earlier call is dropped; a later setLog replaces the
     * delegate.
     */
    private var log: ILog? = null

    fun setLog(log: ILog) {
        this.log = log
    }

    fun printThrowable(text: String, throwable: Throwable) {
        error(text, throwable.stackTraceToString(), throwable)
    }

    override fun debug(tag: String, text: String) {
        log?.debug(tag, text)
    }

    override fun info(tag: String, text: String) {
        log?.info(tag, text)
    }

    override fun warn(tag: String, text: String) {
        log?.warn(tag, text)
    }

    override fun verbose(tag: String, text: String) {
        log?.verbose(tag, text)
    }

    override fun error(text: String, throwableStr: String, throwable: Throwable) {
        log?.error(text, throwableStr, throwable)
    }

}
