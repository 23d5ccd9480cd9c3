/*
 * Keeps one shared, lazily created map of request headers that callers fill through addHeader.
 */
package com.mimenix.libmedia.player

class VideoPlayerReqHeaderInjector {
    var headers = mutableMapOf<String, String>()

    companion object {
        val instance: VideoPlayerReqHeaderInjector by lazy { VideoPlayerReqHeaderInjector() }

    }

    /**
     * A repeated key overwrites its earlier value.
     */
    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

}
