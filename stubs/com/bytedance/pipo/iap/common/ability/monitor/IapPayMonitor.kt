// Stand-in for the IAP SDK's payment timer (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.monitor

import android.os.SystemClock
import com.bytedance.pipo.iap.common.ability.model.OrderData

class IapPayMonitor(val orderData: OrderData) {
    var startUptimeMillis = 0L

    fun markStart() { startUptimeMillis = SystemClock.uptimeMillis() }
}
