// Stand-in for the Lynx x-element library's video view (engine not available here): the setters
// and controls its video element calls, for a host view to implement.
package com.bytedance.ies.xelement

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class DeclarativeVideoPlayBoxView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    abstract fun setSrc(src: String)
    abstract fun setVolume(volume: Float)
    abstract fun setObjectFit(objectFit: String)
    abstract fun seek(position: Int, accurate: Boolean)
    abstract fun pause()
    abstract fun onPropsUpdateOnce()
    abstract fun playReal(playFunc: (() -> Unit)?)
    abstract fun performZoomOut()
    abstract fun performZoom()
    abstract fun setLoop(repeat: Boolean)
    abstract fun setAutoLifecycle(autoLifec: Boolean)
    abstract fun setSinglePlayer(singlePlayer: Boolean)
    abstract fun setPoster(poster: String)
    abstract fun setMuted(mute: Boolean)
    abstract fun setDeviceChangeAware(deviceChangeAware: Boolean)
    abstract fun setRate(rate: Int)
    abstract fun setPreload(preload: Boolean)
    abstract fun setStateChangeReporter(reporter: Function3<String, MutableMap<String, out Any>?, DeclarativeVideoPlayBoxView, Unit>?)
    abstract fun setInitTime(time: Int)
    abstract fun setAutoPlay(autoPlay: Boolean)
}
