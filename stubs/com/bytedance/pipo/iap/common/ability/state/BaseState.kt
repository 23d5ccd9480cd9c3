// Stand-in for the IAP SDK's payment state machine step (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.state

import com.bytedance.pipo.iap.common.ability.IapCommonAbilitySupport
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.enums.PayState
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.support.service.IapInternalService

abstract class BaseState(val iapInternalService: IapInternalService, val payState: PayState) {
    abstract fun execute(orderData: OrderData)

    /** Ends the order: observers hear the result and the service drops it from the paying ones. */
    protected fun finish(orderData: OrderData, result: IapResult) {
        IapCommonAbilitySupport.getInstance().getIapObserver().onPayFinished(orderData, result)
        iapInternalService.onIapOrderFinished(orderData)
    }

    /** Hands the order on to the step after this one, or ends it when there is none. */
    protected fun next(orderData: OrderData) {
        iapInternalService.getNextState(this)?.execute(orderData) ?: finish(orderData, IapResult())
    }
}
