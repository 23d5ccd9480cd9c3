// Stand-in for the Forest loader's preloader: fetches urls ahead through Forest and keeps their
// responses, which later requests of the same url reuse (waiting for one still in flight).
package com.bytedance.forest.preload

import com.bytedance.forest.Forest
import com.bytedance.forest.model.PreloadConfig
import com.bytedance.forest.model.PreloadType
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.Scene
import java.util.Collections

/**
 * Fetches urls ahead through Forest and keeps each response by url in memory; reuseAsync hands
 * back a kept response at once, or, for a url registered by addPreloadUrl, queues the callback
 * until preload's fetch delivers it.
 */
class PreLoader(private val forest: Forest) {
    private val results = HashMap<String, Response>()
    private val waiting = HashMap<String, MutableList<(Response) -> Unit>>()

    fun preload(url: String, params: RequestParams) {
        params.isPreload = true
        params.enableRequestReuse = false
        forest.fetchResourceAsync(url, params) { response ->
            val callbacks = synchronized(this) {
                results[url] = response
                waiting.remove(url)
            }
            callbacks?.forEach { it(response) }
        }
    }

    fun preload(config: PreloadConfig, groupId: String?, sessionId: String?) {
        val scene = if (config.type == PreloadType.WEB) Scene.WEB_MAIN_DOCUMENT else Scene.LYNX_TEMPLATE
        fun params() = RequestParams(scene).apply {
            this.groupId = groupId ?: ""
            this.sessionId = sessionId
        }
        config.mainUrl?.let { preload(it, params()) }
        config.resources?.values?.flatten()?.forEach {
            preload(it.url, params().apply {
                setDisableCdn(it.disableCdn)
                loadToMemory = it.enableMemory
            })
        }
    }

    fun reuseSync(url: String, params: RequestParams): Response? = synchronized(this) { results[url] }

    /** Null when the url was never preloaded here; the callback then is not kept. */
    fun reuseAsync(url: String, callback: (Response) -> Unit): CallbackDelegate? {
        val ready = synchronized(this) {
            results[url] ?: run {
                if (!isPreloaded(url)) return null
                waiting.getOrPut(url) { mutableListOf() }.add(callback)
                return CallbackDelegate(false)
            }
        }
        callback(ready)
        return CallbackDelegate(true)
    }

    companion object {
        private val preloadUrls = Collections.synchronizedSet(HashSet<String>())

        fun isPreloaded(url: String) = url in preloadUrls

        fun addPreloadUrl(url: String) {
            preloadUrls.add(url)
        }
    }
}
