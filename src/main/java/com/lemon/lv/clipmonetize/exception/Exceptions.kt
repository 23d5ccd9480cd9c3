package com.lemon.lv.clipmonetize.exception

import com.lemon.lv.clipmonetize.platform.utils.BLog
import kotlinx.coroutines.CoroutineExceptionHandler

/** No network when a check needs it. */
class BadNetworkException : Exception("bad network")

/** A request to the commerce server failed. */
open class RequestException(message: String?) : Exception(message)

/** A failed request whose ret and errmsg the server gave. */
class ReportRequestException(val ret: String, val error: String) : RequestException("$ret: $error")

/** Logs what escapes a commerce coroutine instead of crashing the app. */
fun defaultExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    BLog.printThrowable("CommerceSDK", throwable)
}
