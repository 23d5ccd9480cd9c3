package com.mimenix.lynx

import com.mimenix.libmedia.VideoPlayerManager
import com.ss.ttvideoengine.TTVideoEngine
import com.lynx.tasm.service.ILynxResourceService

/**
 * The engine's media service that a page's video prefetch (app.requestResourcePrefetch, through
 * ResourcePrefetchController) runs on: the app's video preload, under the page's preload key.
 */
class LynxResourceServiceImpl : ILynxResourceService {
    override fun preloadMedia(uri: String, preloadKey: String, videoId: String?, size: Long) {
        VideoPlayerManager.preloadVideo(uri, preloadKey, size)
    }

    override fun cancelPreloadMedia(preloadKey: String, videoId: String?) {
        TTVideoEngine.cancelPreloadTask(preloadKey)
    }
}
