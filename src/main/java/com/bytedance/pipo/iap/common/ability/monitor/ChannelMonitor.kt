/*
 * Records which payment channel is monitored and, once markStart runs, the boot-relative uptime in
 * milliseconds; startUptimeMillis stays 0 until then.
 */
package com.bytedance.pipo.iap.common.ability.monitor

import android.os.SystemClock
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.payment.common.lib.BaseJson

class ChannelMonitor(val channel: IapPaymentMethod) : BaseJson() {
    val tag = ChannelMonitor::class.java.simpleName
    var startUptimeMillis: Long = 0

    fun markStart() {
        startUptimeMillis = SystemClock.uptimeMillis()
    }

    companion object {

    }
}
