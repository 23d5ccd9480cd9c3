package com.bytedance.dreamina.ui.popup.builder.touchabletoast

import android.content.Context
import com.bytedance.dreamina.ui.popup.core.PopupDuration
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.popup.core.ToastPosition
import com.bytedance.dreamina.ui.popup.core.getOffsetY
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.lemon.dreamina.R

/**
 * Status tips: touchable toasts at the screen's centre with an icon for the outcome. Each create
 * call gives a new toast, not yet shown.
 */
class TouchableTipsBuilder {
    fun createTips(context: Context, text: CharSequence?, status: PopupStatus): DreaminaTouchableToast =
        tips(text, PopupDuration.SHORT).apply { iconResId = status.iconRes() }.let { DreaminaTouchableToast(it, context) }

    /** A tip with a button; onClick returns true to close it. */
    fun createActionTips(
        context: Context,
        text: CharSequence?,
        button: CharSequence,
        onClick: () -> Boolean
    ): DreaminaTouchableToast =
        DreaminaTouchableToast(tips(text, PopupDuration.LONG).setButton(button, onClick), context)

    /** Shows a status tip on the screen in front; nothing when no screen is open. */
    fun show(text: CharSequence?, status: PopupStatus) {
        AppActivityRecorder.getTopActivity()?.let { createTips(it, text, status).show() }
    }

    private fun tips(text: CharSequence?, duration: Int): TouchableToastBuilder =
        TouchableToastBuilderImpl().setPosition(0, ToastPosition.CENTER.getOffsetY()).setContent(text)
            .setDuration(duration)

    private fun PopupStatus.iconRes(): Int = when (this) {
        PopupStatus.SUCCEED -> R.drawable.popup_status_succeed
        PopupStatus.WARNING -> R.drawable.popup_status_warning
        PopupStatus.ERROR -> R.drawable.popup_status_error
    }
}
