package com.bytedance.dreamina.utils.log

/** Logs a caught exception with its stack trace. */
object ExceptionPrinter {
    @JvmStatic
    fun printStackTrace(throwable: Throwable) {
        BLog.printStackTrace("ExceptionPrinter", throwable)
    }
}
