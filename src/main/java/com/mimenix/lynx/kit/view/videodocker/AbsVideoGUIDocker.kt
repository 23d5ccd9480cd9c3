/*
 * Declares an abstract RelativeLayout that concrete video views extend, with lifecycle calls,
 * seeking and per-property setters. It holds no state, and setTopInset is its only member with a
 * body, so subclasses decide what each call does and which call order they accept.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class AbsVideoGUIDocker(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        RelativeLayout(context, attrs, defStyleAttr) {
    abstract fun prepare()

    abstract fun release()

    abstract fun pause()

    abstract fun resume()

    abstract fun seekTo(msec: Int, accurate: Boolean)

    abstract fun setSrc(src: String)

    abstract fun setMuted(muted: Boolean)

    abstract fun setPreload(preload: Boolean)

    abstract fun setLoop(loop: Boolean)

    abstract fun setAutoPlay(autoPlay: Boolean)

    abstract fun setInitTime(initTime: Int)

    abstract fun setPoster(poster: String)

    abstract fun setVolume(volume: Float)

    abstract fun setObjectFit(objectFit: String)

    abstract fun setExtra(extra: String)

    abstract fun setRate(rate: Int)

    abstract fun setAutoLifecycle(autoLifecycle: Boolean)

    abstract fun setFocus(focus: Boolean)

    abstract fun setDeviceChangeAware(deviceChangeAware: Boolean)

    abstract fun setSinglePlayer(singlePlayer: Boolean)

    abstract fun setShowCutEntrance(showCutEntrance: Boolean)

    abstract fun setTemplateItem(tItem: String)

    /**
     * The callback defaults to null, so callers may call playReal() with no argument; when or
     * whether it runs is up to the subclass.
     */
    abstract fun playReal(callback: (() -> Unit)? = null)

    /**
     * Its body is empty, so subclasses that ignore insets need not override it.
     */
    open fun setTopInset(inset: Float) {
    }
}
