/*
 * Holds one dialog's configuration, covering title, content, negative and positive buttons, cover
 * image, video, close icon and ratio, and builds a DreaminaDialog from it. Properties declared
 * with var can be changed by callers. Those declared with val stay at their null, zero or false
 * defaults for every instance of this class. Only alignLeftIfMultiline adds behavior of its own;
 * the other method overrides forward straight to the DialogBuilder defaults.
 */
package com.bytedance.dreamina.ui.popup.builder.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.popup.core.PopupRatio
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.facebook.drawee.interfaces.DraweePlaceHolderConfig

class DialogBuilderImpl : DialogBuilder {
    override var cancelable: Boolean = true
    override var outsideCancelable: Boolean = false
    override var clickToDismiss: Boolean = false
    override var dimEnabled: Boolean = true
    override var dimAmount: Float = 0.8f
    override var gravity: Int = -1
    override val onViewCreated: ((View) -> Unit)? = null

    override var titleResId: Int = 0
    override var title: CharSequence? = null
    override val titleColor: Int? = null
    override val titleTextSize: Float? = null
    override val titleMaxLines: Int? = null
    override val titleGravity: Int? = null

    override var contentResId: Int = 0
    override var content: CharSequence? = null
    override val contentColor: Int? = null
    override val contentTextSize: Float? = null
    override val contentMaxLines: Int? = null
    override var contentGravity: Int? = null
    override val contentLineSpacing: Int? = null
    override var contentClickable: Boolean = false

    override var negativeTextResId: Int = 0
    override var negativeText: CharSequence? = null
    override var onNegativeClick: (() -> Boolean)? = null
    override val negativeTextColor: Int? = null
    override val negativeTextSize: Float? = null

    override var positiveTextResId: Int = 0
    override var positiveText: CharSequence? = null
    override var onPositiveClick: (() -> Boolean)? = null
    override val positiveTextColor: Int? = null
    override val positiveTextSize: Float? = null

    override var coverUrl: String? = null
    override var coverResId: Int = 0
    override val coverPlaceholder: Drawable? = null
    override val coverPlaceholderConfig: DraweePlaceHolderConfig? = null
    override val coverAspectRatio: Float? = null
    override val coverSize: Size? = null
    override val coverAnimated: Boolean = false

    override var videoUri: String? = null
    override var videoPosition: Int = 0

    override var showClose: Boolean = false
    override val closeIconRes: Int = 0
    override val onCloseClick: ((View) -> Unit)? = null

    override var ratio: PopupRatio? = null

    /**
     * Returns whatever the inherited check returns, and only schedules the line-count check when
     * that result is true. The returned value therefore reflects the inherited decision, not
     * whether the gravity was actually changed.
     */
    override fun alignLeftIfMultiline(tvContent: TextView): Boolean {
        if (super.alignLeftIfMultiline(tvContent)) {
            // Left-align content that wraps past four lines.
            tvContent.post {
                // For example, text that wraps to five lines becomes START-aligned, while text of
                // exactly four lines keeps the gravity it already had.
                if (tvContent.lineCount > 4) {
                    tvContent.gravity = Gravity.START
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * The dialog receives this builder instance itself, not a copy of its property values.
     */
    override fun createDialog(context: Context): DreaminaDialog {
        return DreaminaDialog(this, context)
    }

    /**
     * This and the following overrides add no logic; each returns the DialogBuilder default result
     * for the same arguments.
     */
    override fun inflateView(container: ViewGroup, inflater: LayoutInflater): Boolean {
        return super.inflateView(container, inflater)
    }

    override fun bindImageClick(view: ImageView, action: (ImageView) -> Unit): Boolean {
        return super.bindImageClick(view, action)
    }

    override fun bindTextClick(view: TextView, action: (TextView) -> Unit): Boolean {
        return super.bindTextClick(view, action)
    }

    override fun bindTextListener(view: TextView, action: (TextView) -> Unit): Boolean {
        return super.bindTextListener(view, action)
    }

    override fun bindVideoPlayer(
        lifecycleOwner: LifecycleOwner,
        videoView: DreaminaPlayerView,
        listener: DreaminaPlayerView.DreaminaPlayerListenerAdapter
    ): Boolean {
        return super.bindVideoPlayer(lifecycleOwner, videoView, listener)
    }

    /**
     * Also delegates unchanged, so the result depends only on the interface default applied to
     * this builder's current values.
     */
    override fun hasVideo(): Boolean = super.hasVideo()

    override fun hasCover(): Boolean = super.hasCover()
}
