// Stand-in for the IAP SDK's listeners (store billing SDK, not available here).
package com.bytedance.pipo.iap.listenter

import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.AbsResult
import com.bytedance.pipo.iap.model.IapPaymentMethod

fun interface QueryChannelUserIdListener {
    fun onResult(channelUserId: String, channelName: String)
}

@JvmSuppressWildcards
fun interface QueryUnAckOrderListener {
    fun onQueryFinished(paymentMethod: IapPaymentMethod, response: AbsResult?, list: List<AbsIapChannelOrderData>?)
}
