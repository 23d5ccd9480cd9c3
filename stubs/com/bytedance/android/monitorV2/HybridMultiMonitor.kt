// Stand-in for the hybrid monitor SDK's host (no upload service here): keeps created events in
// memory, newest last, and default bid settings.
package com.bytedance.android.monitorV2

import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo
import java.util.concurrent.CopyOnWriteArrayList

class HybridMultiMonitor private constructor() {
    interface PageOidProvider {
        fun getOid(schema: String): String?
    }

    class SettingManager {
        private val bidInfo = BidInfo()
        fun getBidInfo(): BidInfo = bidInfo
    }

    val hybridSettingManager = SettingManager()
    var hybridPageOidProvider: PageOidProvider? = null
    val events = CopyOnWriteArrayList<HybridEvent>()

    fun onEvent(event: HybridEvent) {
        events.add(event)
    }

    companion object {
        private val instance = HybridMultiMonitor()

        @JvmStatic
        fun getInstance(): HybridMultiMonitor = instance
    }
}
