// Stand-in for the IAP SDK's risk-info collector (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.util

import android.os.Build

object RiskInfoHelper {
    @JvmStatic
    fun buildRiskInfo(): MutableMap<String, String> = hashMapOf("os" to "android", "device_model" to (Build.MODEL ?: ""))
}
