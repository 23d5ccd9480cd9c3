package com.bytedance.dreamina.ui.newKeyboard

/** Tracks the soft keyboard's height of one activity and tells its observers. */
interface KeyboardHeightProvider {
    fun addKeyboardHeightObserver(ob: KeyboardHeightObserver?)

    fun removeKeyboardHeightObserver(ob: KeyboardHeightObserver?)

    fun getKeyboardHeight(): Int

    fun getPortraitKeyboardHeight(): Int
}

fun interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(provider: KeyboardHeightProvider, height: Int, orientation: Int)
}
