/*
 * Holds the settings for a touchable toast and turns them into a DreaminaTouchableToast for an
 * activity. The two show helpers chain configuration calls on this builder, then build and show
 * the toast in one step. The toast receives this same builder instance.
 */
package com.bytedance.dreamina.ui.popup.builder.touchabletoast

import android.app.Activity
import android.graphics.Point
import android.view.Gravity
import android.view.View
import com.bytedance.dreamina.ui.popup.core.ToastPosition
import com.bytedance.dreamina.ui.popup.core.getOffsetY

internal class TouchableToastBuilderImpl: TouchableToastBuilder {
    override var title: CharSequence? = null
    override var iconResId: Int? = null
    override var widthRatio: Float? = null
    override var maxWidth: Int? = null
    override var minWidth: Int? = null
    override var buttonText: CharSequence? = null
    override var buttonColor: Int? = null
    override var cornerRadius: Float? = null
    override var textColor: Int = 0
    /**
     * Starts below zero, which reads as "no dim level set".
     */
    override var dimAmount: Float = -1f
    override var viewCallback: ((View) -> Unit)? = null
    override var buttonVisible: Boolean = false
    override var cancelOnTouch: Boolean = false
    override var backKeyEnabled: Boolean = true
    override var offsetY: Int = 0
    override var offset: Point = Point()
    override var cancelable: Boolean = true
    override var windowGravity: Int = 0
    override var canceledOnTouchOutside: Boolean = true
    /**
     * Starts at -1 until a duration is chosen.
     */
    override var duration: Int = -1
    override var dismissCondition: (() -> Boolean)? = null
    override var animationStyle: Int = 0
    /**
     * The default places the toast at the top of the screen, centred horizontally.
     */
    override var toastGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    override fun build(activity: Activity): DreaminaTouchableToast {
        // Hands over this instance itself, so whatever the properties hold at this point
        // configures the new toast.
        return DreaminaTouchableToast(this, activity)
    }
    override fun showToast(
        activity: Activity,
        text: CharSequence,
        duration: Int,
        position: ToastPosition
    ): DreaminaTouchableToast {
        // The x offset is always 0 and the y offset comes from the position; for example, CENTER
        // on a 2000 px screen gives 760.
        return setPosition(0, position.getOffsetY())
            .setContent(text)
            .setDuration(duration)
            .build(activity).apply {
                // Showing right after build means the caller gets back a toast that is already
                // visible.
                show()
            }
    }

    override fun showToastWithButton(
        activity: Activity,
        text: CharSequence,
        button: CharSequence,
        duration: Int,
        position: ToastPosition,
        onClickListener: () -> Boolean
    ): DreaminaTouchableToast {
        // Besides the button, this variant is dismissible, has no dimmed background and uses a
        // corner radius of 0.6.
        return setPosition(0, position.getOffsetY())
            .setContent(text)
            .setButton(button, onClickListener)
            .setDuration(duration)
            .setDismissible(true)
            .setDimBackground(false)
            .setCornerRadius(0.6f)
            .build(activity).apply {
                show()
            }
    }
}
