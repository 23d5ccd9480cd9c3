// Stand-in for the payment SDK's callbacks (store billing SDK, not available here).
package com.bytedance.pipo.payment.common.lib.callback

import com.bytedance.pipo.iap.model.AbsResult

abstract class ApiCallback<T> {
    abstract fun onSuccess(response: T)

    abstract fun onFailed(result: AbsResult)
}

interface ProductInterceptor

@JvmSuppressWildcards
fun interface ResultAndListCallback<T> {
    fun onResult(absResult: AbsResult, data: List<T>?)
}
