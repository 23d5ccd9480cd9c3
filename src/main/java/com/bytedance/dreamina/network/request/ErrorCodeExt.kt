package com.bytedance.dreamina.network.request

/**
 * The code reported for a request that failed before the API answered with a ret (no connection,
 * an HTTP error status, an unreadable body): there is none, so -1.
 */
fun Throwable.toErrorCode(): Int = -1
