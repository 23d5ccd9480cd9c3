/*
 * Overrides the source, playback, zoom, display and reporting members of
 * DeclarativeVideoPlayBoxView with empty bodies, so this view keeps no state and never plays,
 * seeks or zooms. Because nothing is stored, setters can be called in any order or repeated
 * without effect.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.bytedance.ies.xelement.DeclarativeVideoPlayBoxView

class EmptyLynxVideoBoxView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): DeclarativeVideoPlayBoxView(context, attrs, defStyleAttr) {
    override fun setSrc(src: String) {
    }

    override fun setVolume(volume: Float) {
    }

    override fun setObjectFit(objectFit: String) {
    }

    override fun seek(position: Int, accurate: Boolean) {
    }

    override fun pause() {
    }

    override fun onPropsUpdateOnce() {
    }

    /**
     * playFunc is never invoked, so the code passed here to start playback does not run.
     */
    override fun playReal(playFunc: (() -> Unit)?) {
    }

    override fun performZoomOut() {
    }

    override fun performZoom() {
    }

    override fun setLoop(repeat: Boolean) {
    }

    override fun setAutoLifecycle(autoLifec: Boolean) {
    }

    override fun setSinglePlayer(singlePlayer: Boolean) {
    }

    override fun setPoster(poster: String) {
    }

    override fun setMuted(mute: Boolean) {
    }

    override fun setDeviceChangeAware(deviceChangeAware: Boolean) {
    }

    override fun setRate(rate: Int) {
    }

    override fun setPreload(preload: Boolean) {
    }

    /**
     * The reporter is not stored, so no state change is ever reported through it.
     */
    override fun setStateChangeReporter(reporter: Function3<String, MutableMap<String, out Any>?, DeclarativeVideoPlayBoxView, Unit>?) {
    }

    override fun setInitTime(time: Int) {
    }

    override fun setAutoPlay(autoPlay: Boolean) {
    }
}
