// Stand-in for the vendor network stack: sees each request and may change it or its response.
package com.bytedance.retrofit2.intercept

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request

interface Interceptor {
    fun intercept(chain: Chain): SsResponse<*>

    interface Chain {
        fun request(): Request

        fun proceed(request: Request): SsResponse<*>

        /** the call that the request belongs to */
        fun call(): Call<*>
    }
}
