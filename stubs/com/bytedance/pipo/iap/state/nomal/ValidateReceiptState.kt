// Stand-in for the IAP SDK's receipt-validation step (store billing SDK, not available here); it runs
// the app's ValidateReceiptManager and ValidateReceiptMonitor on the paid order.
package com.bytedance.pipo.iap.state.nomal

import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.enums.PayState
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptInfo
import com.bytedance.pipo.iap.common.ability.state.BaseState
import com.bytedance.pipo.iap.common.ability.support.service.IapInternalService
import com.bytedance.pipo.iap.manager.ValidateReceiptManager
import com.bytedance.pipo.iap.monitor.ValidateReceiptMonitor

class ValidateReceiptState(service: IapInternalService) : BaseState(service, PayState.ValidateReceipt) {
    /** c: validation succeeded; a: it failed with the given result. */
    interface ValidateReceiptCallback {
        fun c(merchantUserId: String?, tradeOrderId: String?, validateCount: Int)
        fun a(result: IapResult, validateCount: Int)
    }

    override fun execute(orderData: OrderData) {
        val purchase = orderData.absIapChannelOrderData
        val info = ValidateReceiptInfo(
            orderData.merchantId, orderData.uid, orderData.orderId, orderData.productId,
            purchase?.channelOrderId, purchase?.purchaseToken ?: "",
        )
        val monitor = ValidateReceiptMonitor(orderData)
        monitor.startMonitor()
        ValidateReceiptManager(info, orderData.iapPaymentMethod.channelName).startValidate(object : ValidateReceiptCallback {
            override fun c(merchantUserId: String?, tradeOrderId: String?, validateCount: Int) {
                val result = IapResult()
                monitor.reportResult(result, validateCount)
                finish(orderData, result)
            }

            override fun a(result: IapResult, validateCount: Int) {
                monitor.reportResult(result, validateCount)
                finish(orderData, result)
            }
        })
    }
}
