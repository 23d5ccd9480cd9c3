/*
 * Defines the base of a host's hold-to-talk view: a FrameLayout that takes a SpeechLynxConfig and
 * a callback. Its onInitialize does nothing unless a subclass overrides it.
 */
package com.mimenix.lynx.kit.view.chatedit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's hold-to-talk view that the lv-speech-view element shows.
 */
abstract class AbsSpeechView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface ISpeechCallback

    abstract fun setSpeechConfig(config: SpeechLynxConfig)

    abstract fun setCallback(callback: ISpeechCallback)

    open fun onInitialize() {}
}
