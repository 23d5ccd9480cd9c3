/*
 * Wraps a CommonAudioView as a Lynx UI element and relays to it: each prop setter, lifecycle hook
 * and UI method logs under the tag LynxAudioWave where it has a log line, then forwards to the
 * wrapped view. The view comes from CommonAudioInitializer's registry in createView and gets an
 * InternalAudioEventEmitter as its reporter. The lifecycle overrides call the superclass first and
 * the view second.
 */
package com.mimenix.lynx.kit.view.audio

import android.content.Context
import android.view.ViewGroup
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.mimenix.lynx.kit.ability.HLog

class LynxCommonAudio(context: LynxContext) : UISimpleView<CommonAudioView>(context), IAudioController {
    /**
     * Declared with no body, so it compiles only because every member of IAudioEventEmitter has a
     * default; being inner, each instance keeps a reference to this LynxCommonAudio.
     */
    inner class InternalAudioEventEmitter : IAudioEventEmitter
    
    override fun createView(context: Context): CommonAudioView {
        // The registry is built again on every view creation, and the audio view factory it yields
        // is invoked with the context.
        val view = CommonAudioInitializer.getRegistry().build().audioView().invoke(context)
        view.setReporter(InternalAudioEventEmitter())
        // Wrap content on both axes, so the view sizes itself rather than filling its parent.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }
    
    @LynxUIMethod
    override fun load() {
        mView.load()
    }
    
    override fun onLayoutUpdated() {
        super.onLayoutUpdated()
        HLog.debug("LynxAudioWave", "onLayoutUpdated")
    }
    
    @LynxUIMethod
    override fun pause() {
        mView.pause()
    }
    
    @LynxUIMethod
    override fun play() {
        mView.play()
    }
    
    @LynxUIMethod
    override fun playMusic() {
        mView.playMusic()
    }
    
    @LynxUIMethod
    override fun stop() {
        mView.stop()
    }
    
    override fun destroy() {
        super.destroy()
        HLog.debug("LynxAudioWave", "destroy")
        // The wrapped view is released only after the base class has finished its own teardown.
        mView.destroy()
    }
    
    override fun initialize() {
        super.initialize()
        HLog.debug("LynxAudioWave", "initialize")
        mView.initialize()
    }
    
    override fun onPropsUpdated() {
        super.onPropsUpdated()
        HLog.debug("LynxAudioWave", "onPropsUpdated")
        // Forwarded after the base class has handled the prop update, so the view sees the props
        // the setters have already applied.
        mView.onPropsUpdated()
    }
    
    @LynxProp(name = "copyright_limit")
    override fun setCopyRightLimit(copyRightLimit: String) {
        HLog.debug("LynxAudioWave", "copyRightLimit: $copyRightLimit")
        mView.setCopyRightLimit(copyRightLimit)
    }
    
    @LynxProp(name = "duration")
    override fun setDuration(duration: Int) {
        HLog.debug("LynxAudioWave", "setDuration: $duration")
        mView.setDuration(duration)
    }
    
    @LynxProp(name = "autoplay")
    override fun setIsAutoPlay(autoplay: Boolean) {
        HLog.debug("LynxAudioWave", "setAutoplay: $autoplay")
        mView.setIsAutoPlay(autoplay)
    }
    
    @LynxProp(name = "force-autoplay")
    override fun setIsForceAutoPlay(isForceAutoPlay: Boolean) {
        HLog.debug("LynxAudioWave", "setIsForceAutoPlay: $isForceAutoPlay")
        mView.setIsForceAutoPlay(isForceAutoPlay)
    }
    
    @LynxProp(name = "repeat")
    override fun setIsRepeat(isRepeat: Boolean) {
        HLog.debug("LynxAudioWave", "setRepeat: $isRepeat")
        mView.setIsRepeat(isRepeat)
    }
    
    @LynxProp(name = "music-id")
    fun setMusicId(id: String) {
        HLog.debug("LynxAudioWave", "bindMusic: $id")
        mView.bindMusic(id)
    }
    
    @LynxProp(name = "source")
    override fun setSource(source: Int) {
        HLog.debug("LynxAudioWave", "setSource: $source")
        mView.setSource(source)
    }
    
    @LynxProp(name = "title")
    override fun setTitle(title: String) {
        HLog.debug("LynxAudioWave", "setTitle: $title")
        mView.setTitle(title)
    }
    
    @LynxProp(name = "url")
    override fun setUrl(url: String) {
        HLog.debug("LynxAudioWave", "setURL: $url")
        mView.setUrl(url)
    }
    
    companion object
}
