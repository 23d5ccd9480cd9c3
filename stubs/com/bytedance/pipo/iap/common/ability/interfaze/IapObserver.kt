// Stand-in for the IAP SDK's observer of a payment's steps (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.interfaze

import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.model.IapPaymentMethod

interface IapObserver {
    fun onInitStart(method: IapPaymentMethod) {}
    fun onInitResult(method: IapPaymentMethod, result: IapResult) {}
    fun onPayStateUpdated(order: OrderData?, result: IapResult) {}
    fun onPayFinished(order: OrderData?, result: IapResult) {}
    fun onQuerySkuStart(order: OrderData) {}
    fun onQuerySkuEnd(order: OrderData, result: IapResult, fromCache: Boolean) {}
    fun onPurchaseCallStart(order: OrderData?) {}
    fun onPurchaseCallEnd(order: OrderData?, result: IapResult) {}
    fun onPurchaseStart(order: OrderData, result: IapResult) {}
    fun onPurchaseEnd(order: OrderData?, result: IapResult) {}
    fun onChannelPayEnd(order: OrderData, result: IapResult) {}
    fun onValidateReceiptStart(order: OrderData) {}
    fun onValidateReceiptEnd(order: OrderData, result: IapResult) {}
    fun onFinishTransactionStart(order: OrderData) {}
    fun onFinishTransactionEnd(order: OrderData, result: IapResult) {}
}
