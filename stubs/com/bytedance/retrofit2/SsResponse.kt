// Stand-in for the vendor network stack: a parsed response with its raw HTTP response.
package com.bytedance.retrofit2

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response

class SsResponse<T> private constructor(private val rawResponse: Response, private val body: T?) {
    fun raw(): Response = rawResponse

    fun body(): T? = body

    fun code(): Int = rawResponse.status

    fun headers(): List<Header> = rawResponse.headers

    fun isSuccessful(): Boolean = rawResponse.status in 200..299

    companion object {
        @JvmStatic
        fun <T> success(body: T?, rawResponse: Response): SsResponse<T> = SsResponse(rawResponse, body)
    }
}
