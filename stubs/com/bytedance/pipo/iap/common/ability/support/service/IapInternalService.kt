// Stand-in for the IAP SDK's internal service interface (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.support.service

import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.state.BaseState
import com.bytedance.pipo.iap.model.IapPaymentMethod

interface IapInternalService {
    fun onIapOrderFinished(orderData: OrderData)
    fun getNextState(currentState: BaseState): BaseState?
    fun getIapInternalService(): IapInternalService
    fun getChannelState(paymentMethod: IapPaymentMethod, vararg params: Any?): BaseState?
}
