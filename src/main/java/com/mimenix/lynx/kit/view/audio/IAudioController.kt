package com.mimenix.lynx.kit.view.audio

/** What a page can do with an audio element: playback and its props. */
interface IAudioController {
    fun load()

    fun pause()

    fun play()

    fun playMusic()

    fun stop()

    fun setCopyRightLimit(copyRightLimit: String)

    fun setDuration(duration: Int)

    fun setIsAutoPlay(autoplay: Boolean)

    fun setIsForceAutoPlay(isForceAutoPlay: Boolean)

    fun setIsRepeat(isRepeat: Boolean)

    fun setSource(source: Int)

    fun setTitle(title: String)

    fun setUrl(url: String)
}
