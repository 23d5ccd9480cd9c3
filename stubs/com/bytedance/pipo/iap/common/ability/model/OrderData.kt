// Stand-in for the IAP SDK's order under payment (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.model

import android.os.SystemClock
import com.bytedance.pipo.iap.common.ability.IapRequest
import com.bytedance.pipo.iap.common.ability.enums.PayState
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.common.ability.model.enums.PayType
import com.bytedance.pipo.iap.common.ability.monitor.IapPayMonitor
import com.bytedance.pipo.iap.enums.ExtraScene
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.AbsIapProduct
import com.bytedance.pipo.iap.model.IapPaymentMethod

class OrderData(val iapPaymentMethod: IapPaymentMethod, request: IapRequest, val payType: PayType) :
    IapRequest(request.productId, request.orderId, request.merchantId, request.uid, request.isSubscription, request.pipoContext) {
    var payState: PayState = PayState.Default
    var iapObserver: IapObserver? = null
    var iapPayMonitor: IapPayMonitor? = null
    var channelUserId: String = ""
    var isFinished: Boolean = false
    var extraScene: ExtraScene = ExtraScene.Purchase
    var absIapProduct: AbsIapProduct? = null
    var absIapChannelOrderData: AbsIapChannelOrderData? = null
    var psrOptimizeFlag: PsrOptimizeFlag? = null
    var isUseDeveloperDeterminedOffer = false
    var isDeveloperDeterminedOfferFromServer = false
    var isValidateAsync = false
    private var validateMillis = 0L
    private var validateTimes = 0
    val validateDuration: Long get() = validateMillis
    var consumeDuration = 0L
    var channelPayDuration = 0L
    var eventPurchaseStartDuration = 0L
    var eventPurchaseCallDuration = 0L
        private set
    var eventQuerySkuDuration = 0L
        private set
    private var purchaseCallStart = 0L
    private var querySkuStart = 0L

    init {
        pipoContextDecryptErrorMessage = request.pipoContextDecryptErrorMessage
        oldSubSubscribeToken = request.oldSubSubscribeToken
        replaceSkusProrationMode = request.replaceSkusProrationMode
        countryOrRegion = request.countryOrRegion
        traceId = request.traceId
    }

    fun setValidateDuration(millis: Long) { validateMillis = millis }
    fun setValidateCount(count: Int) { validateTimes = count }
    fun recordEventPurchaseCallStart() { purchaseCallStart = SystemClock.uptimeMillis() }
    fun recordEventPurchaseCallEnd() { eventPurchaseCallDuration = SystemClock.uptimeMillis() - purchaseCallStart }
    fun recordEventQuerySkuStart() { querySkuStart = SystemClock.uptimeMillis() }
    fun recordEventQuerySkuEnd() { eventQuerySkuDuration = SystemClock.uptimeMillis() - querySkuStart }
}
