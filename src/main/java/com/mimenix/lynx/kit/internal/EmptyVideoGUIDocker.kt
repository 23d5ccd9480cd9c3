/*
 * Overrides the lifecycle calls of AbsVideoGUIDocker (prepare, pause, resume and release), along
 * with its seeking and display setters, with empty bodies. As a result, no player is created or
 * freed and no value passed in is kept. Because there is no state, the lifecycle calls have no
 * required order, and calls made after release still do nothing.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.videodocker.AbsVideoGUIDocker

class EmptyVideoGUIDocker(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AbsVideoGUIDocker(context, attrs, defStyleAttr) {
    override fun prepare() {
    }

    override fun setFocus(focus: Boolean) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun release() {
    }

    /**
     * position and accurate are ignored, and no seek takes place.
     */
    override fun seekTo(position: Int, accurate: Boolean) {
    }

    override fun setAutoPlay(autoPlay: Boolean) {
    }

    /**
     * playFunc is never invoked, so the playback passed in here never starts.
     */
    override fun playReal(playFunc: (() -> Unit)?) {
    }

    override fun setPreload(preload: Boolean) {
    }

    override fun setShowCutEntrance(show: Boolean) {
    }

    override fun setRate(rate: Int) {
    }

    override fun setAutoLifecycle(enable: Boolean) {
    }

    override fun setObjectFit(objectFit: String) {
    }

    override fun setTemplateItem(templateItem: String) {
    }

    override fun setLoop(loop: Boolean) {
    }

    override fun setSinglePlayer(singlePlayer: Boolean) {
    }

    override fun setPoster(poster: String) {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun setExtra(extra: String) {
    }

    override fun setDeviceChangeAware(aware: Boolean) {
    }

    override fun setInitTime(time: Int) {
    }

    override fun setVolume(volume: Float) {
    }

    override fun setSrc(src: String) {
    }
}
