/*
 * Holds the top-level hooks for the Lynx module: copying to the clipboard, creating bridge
 * handlers, registering a video preload method and preparing the view builder. It also keeps three
 * values read from ILynxConfigProvider. Every function first calls PatchProxy through the shared
 * changeQuickRedirect, and returns early when the result is supported. The provider and the three
 * values are resolved from Broker when this file's class is initialized. So the provider must be
 * registered before any member here is first used, or that first use fails.
 */
package com.mimenix.lynx

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.ClipBoardUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.LynxViewBuilder
import com.mimenix.lynx.handler.IHybridBridge
import com.mimenix.lynx.handler.bridge.IMediaBridge
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.HybridMethodBuilder
import com.mimenix.lynx.provider.ILynxConfigProvider

/**
 * All four functions below share this one field.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

@JvmField
val configProvider: ILynxConfigProvider =
    Broker.get().with(ILynxConfigProvider::class.java).get() as ILynxConfigProvider

// Values read once from the config provider when this file is loaded.
val primaryLynxConfig = configProvider.appName()

val secondaryLynxConfig = configProvider.monitorHost()

val tertiaryLynxConfig = configProvider.lynxAppName()

fun copyToClipboard(content: String) {
    val changeQuickRedirect2 = changeQuickRedirect
    // The null receiver marks a top-level call. When the proxy handles it, nothing is copied.
    if (changeQuickRedirect2 != null && PatchProxy.proxy(arrayOf<Any?>(content), null, changeQuickRedirect2, true, 8510).isSupported) {
        return
    }
    // The text is copied with the fixed tag and label strings passed here.
    ClipBoardUtils.copyText("bpea-lynx_module_copy", content, "content")
}

fun getBridgeHandlers(activity: FragmentActivity): List<BridgeHandler> {
    val changeQuickRedirect2 = changeQuickRedirect
    if (changeQuickRedirect2 != null) {
        val result = PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect2, true, 8514)
        if (result.isSupported) {
            return result.result as List<BridgeHandler>
        }
    }
    // Each call asks IHybridBridge for a new handler list for the given activity. Nothing is
    // cached here.
    return (Broker.get().with(IHybridBridge::class.java).get() as IHybridBridge).createBridgeHandlers(activity)
}

/** Registers "lv.preloadVideo", which forwards the "key" and "url" params to the media bridge. */
fun HybridMethodBuilder.addPreloadVideoMethod(bridge: () -> IMediaBridge): HybridMethodBuilder {
    val changeQuickRedirect2 = changeQuickRedirect
    if (changeQuickRedirect2 != null) {
        val result = PatchProxy.proxy(arrayOf<Any?>(this, bridge), null, changeQuickRedirect2, true, 8511)
        if (result.isSupported) {
            return result.result as HybridMethodBuilder
        }
    }
    // The bridge supplier is called on every invocation, not at registration, so the media bridge
    // is resolved lazily. A missing "key" becomes "", while "url" is read with no default.
    return addMethod("lv.preloadVideo") { params: ReadableMap, _: CallContext, bridgeContext: IBridgeContext ->
        bridge().preloadVideo(bridgeContext, params.getString("key", ""), params.getString("url"))
    }
}

/** Flavor hook for customizing the Lynx view builder; this flavor adds nothing. */
fun prepareLynxViewBuilder(lynxViewBuilder: LynxViewBuilder, lyxRequest: LynxViewRequest) {
    val changeQuickRedirect2 = changeQuickRedirect
    // With no proxy, or an unsupported result, the function returns without touching the builder.
    if (changeQuickRedirect2 != null && PatchProxy.proxy(arrayOf<Any?>(lynxViewBuilder, lyxRequest), null, changeQuickRedirect2, true, 8512).isSupported) {
        return
    }
}
