package com.mimenix.lynx.kit.view.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's audio player that the common audio element shows.
 */
abstract class CommonAudioView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), IAudioController {

    abstract fun setReporter(reporter: IAudioEventEmitter)

    /** Plays the music with this id. */
    abstract fun bindMusic(id: String)

    abstract fun initialize()

    abstract fun onPropsUpdated()

    abstract fun destroy()
}
