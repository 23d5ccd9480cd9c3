package com.bytedance.lynx.media.data

import com.lynx.react.bridge.ReadableMap

/** How an item plays: mute, loop, volume (-1 leaves the engine's), speed, headers, progress interval. */
class PlaySettings {
    private var muted = false
    private var loop = false
    private var volume = -1f
    private var speed = 1f
    private var headers: ReadableMap? = null
    private var progressInterval = 0

    fun setMuted(muted: Boolean) { this.muted = muted }
    fun isMuted(): Boolean = muted
    fun setLoop(loop: Boolean) { this.loop = loop }
    fun isLoop(): Boolean = loop
    fun setVolume(volume: Float) { this.volume = volume }
    fun getVolume(): Float = volume
    fun setSpeed(speed: Float) { this.speed = speed }
    fun getSpeed(): Float = speed
    fun setHeaders(headers: ReadableMap?) { this.headers = headers }
    fun getHeaders(): ReadableMap? = headers

    /** Milliseconds between progress reports; 0 keeps the controller's default. */
    fun setProgressUpdateInterval(interval: Int) { progressInterval = interval }
    fun getProgressInterval(): Int = progressInterval
}
