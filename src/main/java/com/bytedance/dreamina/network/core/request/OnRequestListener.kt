package com.bytedance.dreamina.network.core.request

import com.bytedance.retrofit2.SsResponse

/**
 * The result of one INetWorker call: the response, or the exception that stopped it.
 */
interface OnRequestListener {
    fun onSuccess(response: SsResponse<String?>?)

    fun onFailure(exception: Exception?, message: String?)
}
