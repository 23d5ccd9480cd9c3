package com.lemon.lv.clipmonetize.platform

/**
 * Result of one call to the app server: isSuccess is true for an HTTP 2xx answer.
 */
class HttpResponse(
    val isSuccess: Boolean,
    val code: Int,
    val message: String,
    val body: String,
)
