package com.mimenix.lynx

import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.tasm.LynxViewBuilder

// The configs that HybridLynxModule.LynxContext hands the kit, each read from the host's LynxSetting.

/** The pages' offline packages: the LynxSetting's access key, the develop setting's lane. */
class GeckoConfig : YxLynxContext.IGeckoSettings {
    override fun getAccessKey(): String = HybridLynxModule.lynxSetting.geckoKey

    override fun getHeaders(): Map<String, String> =
        ContextExtHelper.get().appSetting().developSetting().geckoHeaders()

    override fun isDebug(): Boolean = HybridLynxModule.lynxSetting.geckoDebug
}

/** The bridge's debounce: the remote setting "lynx_bridge_debounce_interval" (ms), 0 (none) without it. */
class BridgeConfig : YxLynxContext.IBridgeConfig {
    override fun getDebounceInterval(): Long =
        YxLynxModule.ctx.getClientSettingsProvider().getSettingValue("lynx_bridge_debounce_interval").toLongOrNull() ?: 0L
}

/** The developer tools are on in a debug set-up. */
class DevToolConfig : YxLynxContext.IDevToolConfig {
    override fun isEnabled(): Boolean = HybridLynxModule.lynxSetting.debug
}

/** Prepared script processes follow the page provider's switch. */
class LatchConfig : YxLynxContext.ILatchConfig {
    override fun isEnabled(): Boolean = HybridLynxModule.isProviderEnabled()

    override fun createOnCacheMiss(token: String): Boolean = isEnabled()
}

/** Pages opened inside a page get the LynxSetting's handlers. */
class CustomElementProvider : YxLynxContext.ICustomElementProvider {
    override fun getHandlersProvider(): YxLynxContext.IHandlersProvider? =
        HybridLynxModule.lynxSetting.subLynxPageHandlersProvider
}

/** Each page's builder passes the flavor's hook. */
class CustomInitProxy : YxLynxContext.ICustomInitProxy {
    override fun initLynxView(builder: LynxViewBuilder, request: LynxViewRequest) {
        prepareLynxViewBuilder(builder, request)
    }
}

/** The UG pages' optimisation config; the kit reads nothing from it. */
class UgLynxOptConfig

/** The pages' A/B config; the kit reads nothing from it. */
class AbTestConfig

/** The simple play box views; the kit reads nothing from it. */
object CommonSimplePlayBoxViewProvider
