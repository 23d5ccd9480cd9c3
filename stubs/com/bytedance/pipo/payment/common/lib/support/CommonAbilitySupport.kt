// Stand-in for the payment SDK's shared services: logger, events, config, device, security and risk
// (store billing SDK, not available here). Security passes text through unchanged, with encryption off.
package com.bytedance.pipo.payment.common.lib.support

import android.util.Log
import com.bytedance.pipo.payment.common.lib.configuration.Configuration
import org.json.JSONObject

class CommonAbilitySupport private constructor() {
    class Logger {
        fun d(tag: String, msg: String) { Log.d(tag, msg) }
        fun i(tag: String, msg: String) { Log.i(tag, msg) }
        fun w(tag: String, msg: String) { Log.w(tag, msg) }
        fun e(tag: String, msg: String) { Log.e(tag, msg) }
    }

    class EventService {
        fun onEventV3(name: String, params: JSONObject) { Log.d("PipoEvent", "$name $params") }
    }

    class InitConfig(@JvmField var enableGooglePay: Boolean = true)

    class ConfigService {
        var initConfig = InitConfig()
        var initParams: Any? = null
    }

    class DeviceInfo(val deviceId: String)

    class DeviceService {
        var deviceId = ""
        fun getDeviceInfo() = DeviceInfo(deviceId)
    }

    class SecService {
        fun isEnable() = false
        fun encrypt(text: String) = text
        fun decrypt(text: String) = text
    }

    class RiskService {
        fun collect(scene: String) {}
    }

    enum class AppRegion(val value: String) { ROW("row") }

    class AppInfo(private val region: AppRegion? = AppRegion.ROW) {
        fun getAppRegion() = region
    }

    class ConfigurationService {
        private val iapConfiguration: Configuration? = Configuration()
        fun getIapConfiguration() = iapConfiguration
        fun getAppInfo() = AppInfo()
    }

    /** Debug switches: off, so no receipt validation is mocked. */
    class MockSkus { fun b(skuId: String?) = false }
    class DebugConfig { @JvmField var m: MockSkus? = null }
    class DebugService {
        fun b() = false
        fun d() = DebugConfig()
    }

    /** Timeouts. h(): the overall receipt-validation timeout in ms. */
    class TimeoutService {
        var validateTimeoutMillis = 30_000L
        fun h() = validateTimeoutMillis
    }

    private val logger = Logger()
    private val eventService = EventService()
    private val configService = ConfigService()
    private val deviceService = DeviceService()
    private val secService = SecService()
    private val riskService = RiskService()
    private val configurationService = ConfigurationService()
    private val debugService = DebugService()
    private val timeoutService = TimeoutService()

    fun getLogger() = logger
    fun getEventService() = eventService
    fun getConfigService() = configService
    fun getDeviceService() = deviceService
    fun getSecService() = secService
    fun getRiskService() = riskService
    fun getConfigurationService() = configurationService
    fun g() = debugService
    fun h() = timeoutService

    companion object {
        private val instance = CommonAbilitySupport()

        @JvmStatic
        fun getInstance() = instance
    }
}
