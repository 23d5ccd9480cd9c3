package com.bytedance.dreamina.ui.popup.builder.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.builder.feature.IClose
import com.bytedance.dreamina.ui.popup.builder.feature.IContent
import com.bytedance.dreamina.ui.popup.builder.feature.ICover
import com.bytedance.dreamina.ui.popup.builder.feature.INegative
import com.bytedance.dreamina.ui.popup.builder.feature.IPositive
import com.bytedance.dreamina.ui.popup.builder.feature.ITitle
import com.bytedance.dreamina.ui.popup.builder.feature.IVideo
import com.bytedance.dreamina.ui.popup.core.PopupRatio
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView

/**
 * The centred dialog: media, title, content, a slot for a custom view, buttons and close.
 * outsideCancelable is the window's cancel-on-outside-touch and onViewCreated gets the content
 * view once it is bound.
 */
interface DialogBuilder :
    BaseDialogBuilder<DialogBuilder>,
    ITitle<DialogBuilder>,
    IContent<DialogBuilder>,
    IPositive<DialogBuilder>,
    INegative<DialogBuilder>,
    ICover<DialogBuilder>,
    IVideo<DialogBuilder>,
    IClose<DialogBuilder> {
    var outsideCancelable: Boolean
    var clickToDismiss: Boolean
    var dimEnabled: Boolean
    val onViewCreated: ((View) -> Unit)?
    /** Width over height of the media box; null lets the cover size it. */
    var ratio: PopupRatio?

    override val canceledOnTouchOutside: Boolean get() = outsideCancelable
    override val viewCallback: ((View) -> Unit)? get() = onViewCreated

    fun createDialog(context: Context): DreaminaDialog

    /** The content scroller's height limit in pixels; null lets it grow. */
    fun getContentMaxHeight(): Int? = null

    /** Puts a custom view into the slot under the content; false when there is none. */
    fun inflateView(container: ViewGroup, inflater: LayoutInflater): Boolean = false

    fun bindImageClick(view: ImageView, action: (ImageView) -> Unit): Boolean {
        view.setOnClickListener { action(view) }
        return true
    }

    fun bindTextClick(view: TextView, action: (TextView) -> Unit): Boolean {
        view.setOnClickListener { action(view) }
        return true
    }

    /** Hands the text view to [action] as it is bound. */
    fun bindTextListener(view: TextView, action: (TextView) -> Unit): Boolean {
        action(view)
        return true
    }

    /** The dialog's name for bindVideo. */
    fun bindVideoPlayer(
        lifecycleOwner: LifecycleOwner,
        videoView: DreaminaPlayerView,
        listener: DreaminaPlayerView.DreaminaPlayerListenerAdapter
    ): Boolean = bindVideo(lifecycleOwner, videoView, listener)
}
