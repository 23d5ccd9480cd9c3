// Stand-in for the vendor network stack: a call that can turn a raw body into its response type.
package com.bytedance.retrofit2

import com.bytedance.retrofit2.mime.TypedInput

interface SsHttpCall<T> : Call<T> {
    fun toResponseBody(body: TypedInput): T?

    /** Ends the call's pending attempt before it is sent again; a call that runs at once has none. */
    fun cancelNormalRequest(byUser: Boolean, throwable: Throwable?, notify: Boolean) {}
}
