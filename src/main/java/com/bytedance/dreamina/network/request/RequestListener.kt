package com.bytedance.dreamina.network.request

/**
 * Hears DreaminaRequester calls: beforeRequest on the calling coroutine, onRequestEvent afterwards.
 */
interface RequestListener {
    fun beforeRequest(params: RequestParams) {}

    fun onRequestEvent(event: RequestEvent)
}
