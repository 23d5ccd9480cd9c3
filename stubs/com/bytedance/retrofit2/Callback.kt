// Stand-in for the vendor network stack: the result of an enqueued Call.
package com.bytedance.retrofit2

interface Callback<T> {
    fun onResponse(call: Call<T>, response: SsResponse<T>)

    fun onFailure(call: Call<T>, t: Throwable)
}
