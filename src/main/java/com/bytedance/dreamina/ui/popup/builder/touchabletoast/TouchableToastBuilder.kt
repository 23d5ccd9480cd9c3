/*
 * Declares the touchable toast's settings as vars that an implementation holds, with default set*
 * helpers that each write one or a few of them. build and the show functions are left to
 * implementations; they take an activity, and the show functions also take a duration and a
 * ToastPosition. DreaminaTouchableToast reads these vars when its window and views are set up.
 */
package com.bytedance.dreamina.ui.popup.builder.touchabletoast

import android.app.Activity
import android.graphics.Point
import android.view.View
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.core.PopupDuration
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.popup.core.ToastPosition

/**
 * A toast that can be touched: a small window with a text, an optional icon and an optional
 * button, placed at toastGravity plus offset. The set* calls chain.
 */
interface TouchableToastBuilder : BaseDialogBuilder<TouchableToastBuilder> {
    var title: CharSequence?
    var iconResId: Int?
    var widthRatio: Float?
    var maxWidth: Int?
    var minWidth: Int?
    var buttonText: CharSequence?
    var buttonColor: Int?
    var cornerRadius: Float?
    var textColor: Int
    /**
     * These override BaseDialogBuilder's read-only defaults as vars, so the helpers below can
     * write them.
     */
    override var dimAmount: Float
    override var viewCallback: ((View) -> Unit)?
    var buttonVisible: Boolean
    override var cancelOnTouch: Boolean
    override var backKeyEnabled: Boolean
    var offsetY: Int
    var offset: Point
    override var cancelable: Boolean
    override var windowGravity: Int
    override var canceledOnTouchOutside: Boolean
    override var duration: Int
    /** Called when the button is tapped; true closes the toast. */
    var dismissCondition: (() -> Boolean)?
    var animationStyle: Int
    var toastGravity: Int

    /**
     * Replaces offset with a new Point. x and y are pixel offsets from toastGravity.
     */
    fun setPosition(x: Int, y: Int): TouchableToastBuilder = apply { offset = Point(x, y) }

    fun setContent(text: CharSequence?): TouchableToastBuilder = apply { title = text }

    /** Shows [status]'s icon. */
    fun setStatus(status: PopupStatus): TouchableToastBuilder = apply { iconResId = status.iconRes() }

    /**
     * This is the only helper that turns buttonVisible on. For example, setButton("Undo") { true }
     * shows an Undo button that closes the toast on a tap.
     */
    fun setButton(text: CharSequence, onClick: () -> Boolean): TouchableToastBuilder = apply {
        buttonText = text
        buttonVisible = true
        dismissCondition = onClick
    }

    fun setDuration(@PopupDuration duration: Int): TouchableToastBuilder = apply { this.duration = duration }

    /**
     * Writes cancelable only; canceledOnTouchOutside and backKeyEnabled keep their values.
     */
    fun setDismissible(dismissible: Boolean): TouchableToastBuilder = apply { cancelable = dismissible }

    /**
     * 0.5f dims half-way; -1f turns dimming off, as BaseDialogBuilder's negative-amount rule says.
     */
    fun setDimBackground(dim: Boolean): TouchableToastBuilder = apply { dimAmount = if (dim) 0.5f else -1f }

    fun setCornerRadius(radius: Float): TouchableToastBuilder = apply { cornerRadius = radius }

    fun build(activity: Activity): DreaminaTouchableToast

    /**
     * By default, showToast uses a SHORT duration and the CENTER position, and showToastWithButton
     * uses LONG and CENTER. Both return the toast they show.
     */
    fun showToast(
        activity: Activity,
        text: CharSequence,
        @PopupDuration duration: Int = PopupDuration.SHORT,
        position: ToastPosition = ToastPosition.CENTER
    ): DreaminaTouchableToast

    fun showToastWithButton(
        activity: Activity,
        text: CharSequence,
        button: CharSequence,
        @PopupDuration duration: Int = PopupDuration.LONG,
        position: ToastPosition = ToastPosition.CENTER,
        onClickListener: () -> Boolean
    ): DreaminaTouchableToast
}
