package com.bytedance.lynx.media.data

import com.ss.ttvideoengine.model.VideoModel

/**
 * One thing to play, from exactly one source: a video id (with its play-auth token and API host),
 * a play URL carrying a video model, a direct http(s) URL (with its preload key) or a local URL.
 */
class VideoItem(
    private val videoId: String?,
    private val playUrl: String?,
    private val playAuthToken: String?,
    private val playApiHost: String?,
    private val preloadKey: String?,
    private val directUrl: String?,
    private val localUrl: String?,
) {
    private val playSettings = PlaySettings()
    private var cacheKey: String? = null
    private var initTime = -1
    private var tag: String? = null
    private var subTag: String? = null
    private var cacheSize = 0

    fun getVideoId(): String? = videoId
    fun getPlayUrl(): String? = playUrl
    fun getPlayAuthToken(): String? = playAuthToken
    fun getPlayApiHost(): String? = playApiHost
    fun getPreloadKey(): String? = preloadKey
    fun getDirectUrl(): String? = directUrl
    fun getLocalUrl(): String? = localUrl

    /** The stand-in engine reads no video models, so none is made from the play URL. */
    fun getVideoModel(): VideoModel? = null

    fun getPlaySettings(): PlaySettings = playSettings

    fun setCacheKey(cacheKey: String?) { this.cacheKey = cacheKey }
    fun getCacheKey(): String? = cacheKey ?: directUrl?.hashCode()?.toString()
    fun setInitTime(initTime: Int) { this.initTime = initTime }
    fun getInitTime(): Int = initTime
    fun setTag(tag: String?) { this.tag = tag }
    fun getTag(): String? = tag
    fun setSubTag(subTag: String?) { this.subTag = subTag }
    fun getSubTag(): String? = subTag
    fun setCacheSize(cacheSize: Int) { this.cacheSize = cacheSize }
    fun getCacheSize(): Int = cacheSize
}
