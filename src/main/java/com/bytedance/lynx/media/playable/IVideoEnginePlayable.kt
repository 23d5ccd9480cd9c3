/*
 * Contract for a media element that a page drives. The host hands it a parent layout, params,
 * typed play options, a data source and the engine and media callbacks. It then runs playback
 * through prepare, play, pause, stop and seekTo, switches full screen on request, and ends with
 * destroy.
 */
package com.bytedance.lynx.media.playable

import android.widget.FrameLayout
import com.bytedance.lynx.media.listener.IMediaVideoEngineCallback
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfoListener

/**
 * A media element driven from a page. Each call answers through its callback with a code (0 done,
 * 3 not supported, 7 not prepared), an optional payload, a value and a message.
 */
interface IVideoEnginePlayable {

    interface IVideoEnginePlayableInvocationCallback {
        fun onResult(code: Int, payload: IVideoEnginePlayableInvocationPayload?, value: Int, message: String?)
    }

    interface IVideoEnginePlayableInvocationPayload {
        fun getIntValue(): Int
    }

    /**
     * Tells how to read a play option's value, which travels as Any.
     */
    enum class IVideoEnginePlayablePlayOptionType {
        TYPE_STRING, TYPE_INT, TYPE_LONG, TYPE_FLOAT
    }

    fun attachMediaView()
    fun setParentLayout(parentLayout: FrameLayout)
    fun applyParams(params: Map<String, Any>)
    /**
     * Each option id maps to its value paired with a type tag, so an int option arrives as
     * Pair(value, TYPE_INT) and a string option as Pair(value, TYPE_STRING).
     */
    fun setPlayOptions(options: Map<Int, Pair<Any, IVideoEnginePlayablePlayOptionType>>)
    fun setDataSource(dataSource: DataSource)
    fun setVideoEngineCallback(callback: VideoEngineCallback)
    fun setVideoEngineInfoListener(callback: VideoEngineInfoListener)
    fun setMediaCallback(callback: IMediaVideoEngineCallback)
    fun prepare(callback: IVideoEnginePlayableInvocationCallback?)
    fun play(callback: IVideoEnginePlayableInvocationCallback?)
    fun pause(callback: IVideoEnginePlayableInvocationCallback?)
    fun stop(callback: IVideoEnginePlayableInvocationCallback?)
    fun seekTo(timeMs: Long, autoPlay: Boolean, callback: IVideoEnginePlayableInvocationCallback?)
    fun getDuration(callback: IVideoEnginePlayableInvocationCallback?): Int
    fun enterFullScreen(callback: IVideoEnginePlayableInvocationCallback?)
    fun exitFullScreen(callback: IVideoEnginePlayableInvocationCallback?)
    fun requestPortraitFullScreen(callback: IVideoEnginePlayableInvocationCallback?)
    fun destroy()
}
