package com.bytedance.dreamina.alog.spi

/** The app's log, as the modules reach it through the Broker. */
interface ALogApi {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun v(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable?)
}
