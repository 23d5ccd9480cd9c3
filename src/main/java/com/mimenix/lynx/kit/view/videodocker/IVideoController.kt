package com.mimenix.lynx.kit.view.videodocker

import com.lynx.react.bridge.Callback

/** The controls that the lv-video element and its play-box view share. */
interface IVideoController {
    fun stop()

    fun reset()

    fun disableLoading(hide: Boolean)

    fun loadingWhite(white: Boolean)

    /** Nothing to do here; an implementation that seeks overrides it. */
    fun seekTo(time: Int) {}

    /** Answers [callback] with the current play time. */
    fun getCurrentPlayTime(callback: Callback?)
}

/** What a play-box view reports to its lv-video element. */
interface IVideoEventEmitter {
    fun onPlayEnded()

    fun onVideoTap()

    fun onAudioDetect(hasAudio: Int)

    fun onPlay(isAuto: Boolean)

    fun onPause(isAuto: Boolean)

    fun onPlayTime(playTime: Long)

    fun onLoading(state: String)

    fun onError(errorCode: Int?, errorMsg: String?)
}

/** The controls of a live-preview box and its element. */
interface IOpenLiveController {
    fun play()

    fun stop()
}
