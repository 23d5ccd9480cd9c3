/*
 * Declares the media calls a hybrid page can invoke and maps them to handlers. Both methods are
 * marked as private, asynchronous bridge methods that send their results back through the bridge
 * context rather than returning a value. The companion builds a name-to-method map with
 * HybridMethodBuilder. Each handler calls the bridge supplier only when it is invoked, so the
 * implementation is fetched on every call.
 */
package com.mimenix.lynx.handler.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.mimenix.lynx.addPreloadVideoMethod
import com.mimenix.lynx.handler.HybridBridge
import com.mimenix.lynx.handler.HybridMethod
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.HybridMethodBuilder

interface IMediaBridge : HybridBridge {
    @BridgeMethod(
        value = "preloadVideo",
        privilege = "private",
        sync = "ASYNC",
    )
    /**
     * Unlike key, url has no defaultString, so callers are expected to supply it.
     */
    fun preloadVideo(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("key", defaultString = "") key: String,
        @BridgeParam("url") url: String,
    )

    @BridgeMethod(
        value = "getVideoCacheInfo",
        privilege = "private",
        sync = "ASYNC",
    )
    fun getVideoCacheInfo(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("key", defaultString = "") key: String,
        @BridgeParam("url", defaultString = "") url: String,
    )

    companion object : HybridMethod<IMediaBridge> {
        override fun provideHybridMethods(bridge: () -> IMediaBridge): Map<String, BaseMethod> {
            return HybridMethodBuilder().addPreloadVideoMethod(bridge)
                .addMethod("lv.getVideoCacheInfo") { params, _, bridgeContext ->
                    bridge().getVideoCacheInfo(
                        bridgeContext,
                        params.getString("key", ""),
                        params.getString("url", "")
                    )
                }
                .build()
        }
    }
}
