/*
 * Implements every abstract member of CommonAudioView and IAudioController as a no-op. An audio
 * element can therefore be created, configured and driven before the host registers its own
 * player, and each call simply does nothing.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.audio.CommonAudioView
import com.mimenix.lynx.kit.view.audio.IAudioEventEmitter

/**
 * The audio element's view until the host gives its own player: it shows nothing and plays nothing.
 */
class EmptyCommonAudioView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonAudioView(context, attrs, defStyleAttr) {
    /**
     * The reporter is dropped, so this view never raises events.
     */
    override fun setReporter(reporter: IAudioEventEmitter) {}
    override fun bindMusic(id: String) {}
    override fun initialize() {}
    override fun onPropsUpdated() {}
    override fun destroy() {}
    override fun load() {}
    override fun pause() {}
    /**
     * Neither play nor playMusic starts anything, so the page sees no playback and no error.
     */
    override fun play() {}
    override fun playMusic() {}
    override fun stop() {}
    override fun setCopyRightLimit(copyRightLimit: String) {}
    override fun setDuration(duration: Int) {}
    override fun setIsAutoPlay(autoplay: Boolean) {}
    override fun setIsForceAutoPlay(isForceAutoPlay: Boolean) {}
    override fun setIsRepeat(isRepeat: Boolean) {}
    override fun setSource(source: Int) {}
    override fun setTitle(title: String) {}
    override fun setUrl(url: String) {}
}
