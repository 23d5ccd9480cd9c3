package com.bytedance.dreamina.ui.popup.builder.touchabletoast

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.widget.ImageView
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
    private var imagePath: String? = null
    private var content: CharSequence? = null

    /** A local image or video whose picture an action tip shows in place of its icon. */
    fun setImagePath(path: String?): TouchableTipsBuilder = apply { imagePath = path }

    fun setContent(text: CharSequence?): TouchableTipsBuilder = apply { content = text }

    /**
     * A tip with the content set before, of the caller's [tipsType], with [status]'s icon when one is
     * given, for [duration] (negative: until dismissed).
     */
    fun create(context: Context, tipsType: Int, status: PopupStatus?, @PopupDuration duration: Int): DreaminaTouchableToast =
        tips(content, duration).apply { iconResId = status?.iconRes() }.let { DreaminaTouchableToast(it, context) }

    fun createTips(context: Context, text: CharSequence?, status: PopupStatus): DreaminaTouchableToast =
        tips(text, PopupDuration.SHORT).apply { iconResId = status.iconRes() }.let { DreaminaTouchableToast(it, context) }

    /** A tip with a button; onClick returns true to close it. */
    fun createActionTips(
        context: Context,
        text: CharSequence?,
        button: CharSequence,
        @PopupDuration duration: Int = PopupDuration.LONG,
        onClick: () -> Boolean
    ): DreaminaTouchableToast {
        val builder = tips(text, duration).setButton(button, onClick)
        imagePath?.let { path ->
            builder.viewCallback = { view ->
                val picture = BitmapFactory.decodeFile(path) ?: runCatching {
                    MediaMetadataRetriever().run { try { setDataSource(path); frameAtTime } finally { release() } }
                }.getOrNull()
                picture?.let { view.findViewById<ImageView>(R.id.popup_touchable_toast_icon)?.setImageBitmap(it) }
            }
        }
        return DreaminaTouchableToast(builder, context)
    }

    /** Shows a status tip on the screen in front; nothing when no screen is open. */
    fun show(text: CharSequence?, status: PopupStatus) {
        AppActivityRecorder.getTopActivity()?.let { createTips(it, text, status).show() }
    }

    private fun tips(text: CharSequence?, duration: Int): TouchableToastBuilder =
        TouchableToastBuilderImpl().setPosition(0, ToastPosition.CENTER.getOffsetY()).setContent(text)
            .setDuration(duration)
}

internal fun PopupStatus.iconRes(): Int = when (this) {
    PopupStatus.SUCCEED -> R.drawable.popup_status_succeed
    PopupStatus.WARNING -> R.drawable.popup_status_warning
    PopupStatus.ERROR -> R.drawable.popup_status_error
}
