// Stand-in for the vendor network stack: one HTTP call, run now or on a background thread.
package com.bytedance.retrofit2

import com.bytedance.retrofit2.client.Request

interface Call<T> {
    fun request(): Request

    fun execute(): SsResponse<T>

    fun enqueue(callback: Callback<T>)
}
