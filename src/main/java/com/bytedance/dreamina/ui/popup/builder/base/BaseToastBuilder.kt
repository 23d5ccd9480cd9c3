package com.bytedance.dreamina.ui.popup.builder.base

import android.content.res.Resources

/** What a toast shows and how: its text, a PopupDuration, dimming, and whether it replaces others. */
interface BaseToastBuilder<T : BaseToastBuilder<T>> {
    fun getText(resources: Resources): CharSequence

    fun getDuration(): Int

    /** A negative amount turns dimming off. */
    fun getDimAmount(): Float = -1f

    fun shouldCancelOthers(): Boolean = true
}
