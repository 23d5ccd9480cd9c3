/*
 * Serves the media bridge calls by querying and preloading videos through VideoPlayerManager,
 * answering each call through its bridge context callback. The cache lookup runs in a coroutine on
 * the IO dispatcher inside this object's own scope. Preloading runs directly on the calling
 * thread.
 */
package com.mimenix.lynx.handler.bridge.impl

import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.mimenix.libmedia.VideoPlayerManager
import com.mimenix.lynx.handler.bridge.IMediaBridge
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class MediaBridgeImpl : IMediaBridge, CoroutineScope {

    /**
     * Backs coroutineContext below, so launch runs under this scope's job while each launch picks
     * its own dispatcher.
     */
    private val scope = MainScope()

    override fun getVideoCacheInfo(bridgeContext: IBridgeContext, key: String, url: String) {
        launch(Dispatchers.IO) {
            BLog.error("MediaBridgeImpl", "getVideoCacheInfo $key $url")
            val info = VideoPlayerManager.getCacheInfo(key, url)
            // A null result is answered with an error. Otherwise the media size, the size cached
            // from the start and the local path are returned as JSON.
            if (info == null) {
                bridgeContext.callback(BridgeResult.error("no cache"))
            } else {
                bridgeContext.callback(
                    BridgeResult.success(
                        JSONObject()
                            .put("mediaSize", info.mMediaSize)
                            .put("cacheSizeFromZero", info.mCacheSizeFromZero)
                            .put("localFilePath", info.mLocalFilePath)
                    )
                )
            }
        }
    }

    override fun preloadVideo(bridgeContext: IBridgeContext, key: String, url: String) {
        BLog.error("MediaBridgeImpl", "preloadVideo $key $url")
        // Arguments are passed as url then key, the reverse of this method's parameter order.
        VideoPlayerManager.preloadVideo(url, key)
        // Success carries no payload and is sent as soon as the preload call returns.
        bridgeContext.callback(BridgeResult.success())

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
