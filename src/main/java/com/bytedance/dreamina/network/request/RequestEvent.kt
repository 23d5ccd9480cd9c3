package com.bytedance.dreamina.network.request

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request

/**
 * One finished call: the request sent, the response got and the error, any of which may be absent.
 */
data class RequestEvent(
    val request: Request?,
    val response: SsResponse<*>?,
    val error: Throwable?,
) {
    class Builder {
        private var request: Request? = null
        private var response: SsResponse<*>? = null
        private var error: Throwable? = null

        fun setRequest(request: Request?) = apply { this.request = request }

        fun setResponse(response: SsResponse<*>?) = apply { this.response = response }

        fun setError(error: Throwable?) = apply { this.error = error }

        fun build() = RequestEvent(request, response, error)
    }
}
