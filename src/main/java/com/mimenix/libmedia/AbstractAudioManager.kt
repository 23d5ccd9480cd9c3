package com.mimenix.libmedia

/**
 * Audio focus for one player. [requestFocusWithCallback] returns whether focus was granted at
 * once; the callback runs when the focus is later lost.
 */
abstract class AbstractAudioManager {
    abstract fun requestFocusWithCallback(onFocusLost: () -> Unit): Boolean
    abstract fun releaseFocus()
}
