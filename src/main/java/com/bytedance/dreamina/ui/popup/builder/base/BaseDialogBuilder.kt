package com.bytedance.dreamina.ui.popup.builder.base

import android.view.View

/**
 * Window settings shared by the popup builders; T is the builder itself, for chaining. Each
 * setting has a default, and a builder overrides those it lets callers change.
 */
interface BaseDialogBuilder<T : BaseDialogBuilder<T>> {
    val cancelable: Boolean get() = true
    val canceledOnTouchOutside: Boolean get() = true
    /** False keeps the window from taking focus, so touches and keys pass to the screen. */
    val cancelOnTouch: Boolean get() = true
    val backKeyEnabled: Boolean get() = true
    /** A negative amount turns dimming off. */
    val dimAmount: Float get() = -1f
    /** A PopupDuration; negative stays until dismissed. */
    val duration: Int get() = -1
    val windowGravity: Int get() = 0
    val gravity: Int get() = 0
    val backgroundColor: Int get() = 0
    val viewCallback: ((View) -> Unit)? get() = null
}
