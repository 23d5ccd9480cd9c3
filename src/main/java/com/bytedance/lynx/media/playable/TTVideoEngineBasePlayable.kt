/*
 * Holds the state shared by engine-backed playables: the current VideoItem, a bound BaseMediaView
 * that most calls forward to, a weak reference to the engine once a subclass records it, and play
 * options that are waiting for that engine. The forwarding methods use safe calls, so before
 * bindMediaView they do nothing, yet pause and stop still report success. setPlayOptions applies
 * options at once when the engine is alive and otherwise stores them in pendingOptions for a
 * subclass to apply later. applyPlayOptions writes each option through the setter that matches its
 * declared type.
 */
package com.bytedance.lynx.media.playable

import android.content.Context
import com.bytedance.lynx.media.data.VideoItem
import com.bytedance.lynx.media.listener.IMediaVideoEngineCallback
import com.bytedance.lynx.media.view.BaseMediaView
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfoListener
import java.lang.ref.WeakReference

abstract class TTVideoEngineBasePlayable(val context: Context) : IVideoEnginePlayable {

    /**
     * Written by subclasses when parameters arrive; this class only stores it.
     */
    var videoItem: VideoItem? = null
    // 存放待设置的PlayOptions -> onPlayable创建完成前setPlayOptions时存入，onPlayable创建完成后调用
    var pendingOptions: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>? = null
    var mediaView: BaseMediaView? = null
    /**
     * Set by a subclass once an engine is created. Because it is a WeakReference, the engine may
     * be collected and get() can return null.
     */
    var engineRef: WeakReference<TTVideoEngine>? = null

    fun bindMediaView(delegate: BaseMediaView) {
        mediaView = delegate
    }

    override fun setDataSource(dataSource: DataSource) {
        mediaView?.setDataSource(dataSource)
    }

    override fun setVideoEngineCallback(callback: VideoEngineCallback) {
        mediaView?.setVideoEngineCallback(callback)
    }

    override fun setVideoEngineInfoListener(callback: VideoEngineInfoListener) {
        mediaView?.setVideoEngineInfoListener(callback)
    }

    override fun setMediaCallback(callback: IMediaVideoEngineCallback) {
        mediaView?.setMediaVideoEngineCallback(callback)
    }

    override fun pause(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        mediaView?.pause()
        callback?.onResult(0, null, 0, null)
    }

    override fun stop(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        mediaView?.stop()
        callback?.onResult(0, null, 0, null)
    }

    override fun destroy() {
        mediaView?.release()
    }

    /**
     * With no bound view, isPrepared yields null, which is not equal to false, so the call reports
     * code 0 with a payload of -1 and returns -1. An unprepared view instead gives code 7 and -1.
     */
    override fun getDuration(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?): Int {
        if (mediaView?.isPrepared() == false) {
            callback?.onResult(7, null, -1, "player is not prepared")
            return -1
        }
        callback?.onResult(0, object : IVideoEnginePlayable.IVideoEnginePlayableInvocationPayload {
            override fun getIntValue(): Int {
                return mediaView?.getDuration() ?: -1
            }
        }, 0, null)
        return mediaView?.getDuration() ?: -1
    }

    // 收到业务方setPlayOptions方法调用
    override fun setPlayOptions(options: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>) {
        // If engineRef is null or its engine has been collected, the let chain yields null and the
        // options are stored instead. A later call replaces any stored map rather than merging
        // with it.
        engineRef?.let {
            it.get()?.let {
                applyPlayOptions(options)
            }
        } ?: run {
            pendingOptions = options
        }
    }

    /**
     * 当params中仅包含muted、loop、speed时，调用对应的playable setter方法
     */
    fun isSingleOption(params: Map<String, Any>): Boolean {
        // True only for a map of exactly one entry whose key is muted, loop or speed; for example
        // {"muted": true, "loop": false} returns false.
        return params.size == 1 && hasPlaybackOptions(params)
    }

    fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    open fun hasPlaybackOptions(params: Map<String, Any>): Boolean {
        return params.containsKey("muted") || params.containsKey("loop") || params.containsKey("speed")
    }

    /**
     * Does nothing without a live engine. Each value is cast to the type its tag names, so a value
     * of another type throws ClassCastException, and unlisted tags are skipped.
     */
    fun applyPlayOptions(options: Map<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>) {
        engineRef?.get()?.let {
            for ((key, value) in options) {
                when (value.second) {
                    IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_STRING -> {
                        it.setStringOption(key, value.first as String)
                    }

                    IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_INT -> {
                        it.setIntOption(key, value.first as Int)
                    }

                    IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_LONG -> {
                        it.setLongOption(key, value.first as Long)
                    }

                    IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_FLOAT -> {
                        it.setFloatOption(key, value.first as Float)
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
