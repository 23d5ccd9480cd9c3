// Stand-in for the vendor network stack's Gson converter: RetrofitUtils reads bodies with Gson.
package com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson

class GsonConverterFactory private constructor() {
    companion object {
        @JvmStatic
        fun create(): GsonConverterFactory = GsonConverterFactory()
    }
}
