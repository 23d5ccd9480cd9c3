// Stand-in for the Forest loader's memory cache: the latest responses by url, at most `maxCount`
// of them, and buffers of at most `maxBytes` bytes each.
package com.bytedance.forest.utils

import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response

class MemoryManager(private val maxBytes: Int, private val maxCount: Int) {
    private val responses = object : LinkedHashMap<String, Response>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Response>?) = size > maxCount
    }
    private val buffers = HashMap<String, ForestBuffer>()

    @Synchronized
    fun cacheResponse(response: Response) {
        responses[response.request.url] = response
        buffers.keys.retainAll(responses.keys)
    }

    @Synchronized
    fun cacheBuffer(response: Response, buffer: ForestBuffer) {
        if ((buffer.bytes?.size ?: 0) <= maxBytes && response.request.url in responses) buffers[response.request.url] = buffer
    }

    @Synchronized
    fun getCachedBuffer(response: Response): ForestBuffer? = buffers[response.request.url]

    /** The memory step of the fetcher chain. */
    @Synchronized
    fun fetch(request: Request, response: Response): Boolean {
        val cached = responses[request.url] ?: return false
        response.filePath = cached.filePath
        response.forestBuffer = buffers[request.url]
        response.originFrom = cached.from
        response.from = ResourceFrom.MEMORY
        response.isCache = true
        return true
    }
}
