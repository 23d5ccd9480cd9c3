/*
 * Times a receipt validation and reports its start and end to the IAP observer. startMonitor
 * stamps the uptime and reports the order. reportResult then writes the elapsed duration and the
 * attempt count into the OrderData before reporting the end. The stamp is cleared when read, so a
 * second reportResult without a new start records a duration of 0.
 */
package com.bytedance.pipo.iap.monitor

import android.os.SystemClock

import com.bytedance.pipo.iap.common.ability.IapCommonAbilitySupport
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.payment.common.lib.BaseJson

class ValidateReceiptMonitor(
    private val orderData: OrderData
) : BaseJson() {

    private var validateStartTime: Long = 0


    /**
     * 开始监控验单
     *
     * 上报验单信息
     */
    fun startMonitor() {
        validateStartTime = SystemClock.uptimeMillis()
        reportOrder()
    }


    /**
     * 消费验单时长
     */
    private fun consumeValidateDuration(): Long {
        // A zero stamp means no start was recorded, which gives a duration of 0 instead of the raw
        // uptime.
        return (if (validateStartTime > 0L) {
            (SystemClock.uptimeMillis() - validateStartTime)
        } else 0L).also {
            validateStartTime = 0L
        }
    }

    private fun reportOrder() {
        IapCommonAbilitySupport.getInstance().getIapObserver().onValidateReceiptStart(orderData)
    }

    /**
     * 上报校验结果
     */
    fun reportResult(pipoResult: IapResult, validateCount: Int) {
        orderData.setValidateDuration(consumeValidateDuration())
        orderData.setValidateCount(validateCount)
        IapCommonAbilitySupport.getInstance().getIapObserver().onValidateReceiptEnd(orderData, pipoResult)
    }

}
