// Stand-in for the vendor network stack: a Callback that also hears before the request goes out
// and on the background thread when the response arrives.
package com.bytedance.retrofit2

interface ExpandCallback<T> : Callback<T> {
    fun onAsyncPreRequest(requestBuilder: RequestBuilder)

    fun onAsyncResponse(call: Call<T>, response: SsResponse<T>)
}
