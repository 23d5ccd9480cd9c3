// Stand-in for the IAP SDK's store-listener (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.listener

import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.listenter.QueryUnAckOrderListener
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData

@JvmSuppressWildcards
interface GpListener : QueryUnAckOrderListener {
    fun onPurchasesUpdated(result: IapResult, list: List<AbsIapChannelOrderData>?)
}
