/*
 * Builds a popup dialog from a DialogBuilder: the window wraps a content view whose width comes
 * from a dimension resource, and bindContentView fills it. In order, it fills the media box,
 * video, cover, title, scrollable content, negative, positive and close controls, and a custom
 * slot. Every view is found lazily by id, so none may be read before the content view is set.
 * Video binding waits until the media container has a settled layout, and a render-start callback
 * hides the cover. Each control's click decides dismissal, then calls dismissWith with the
 * matching DialogInterface button constant.
 */
package com.bytedance.dreamina.ui.popup.builder.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.updateLayoutParams
import com.bytedance.dreamina.ui.fresco.AnimatedDraweeView
import com.bytedance.dreamina.ui.popup.widget.BaseDialog
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.widget.AspectRatioConstraintLayout
import com.bytedance.dreamina.ui.widget.CompatScrollView
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible
import com.lemon.dreamina.R

class DreaminaDialog(builder: DialogBuilder, context: Context) :
    BaseDialog<DialogBuilder>(builder, context, R.style.g_) {

    /**
     * Each lookup runs once on first read and its result is kept, so the first read must come
     * after the content view exists.
     */
    private val clRoot by lazy { findViewById<ConstraintLayout>(R.id.popup_dialog_root) }
    val clMedia by lazy { findViewById<AspectRatioConstraintLayout>(R.id.popup_dialog_media) }
    val playerVideo by lazy { findViewById<DreaminaPlayerView>(R.id.popup_dialog_video) }
    val draweeCover by lazy { findViewById<AnimatedDraweeView>(R.id.popup_dialog_cover) }
    val tvTitle by lazy { findViewById<TextView>(R.id.popup_dialog_title) }
    val svContent by lazy { findViewById<CompatScrollView>(R.id.popup_dialog_content_scroller) }
    private val llContent by lazy { findViewById<LinearLayout>(R.id.popup_dialog_content_container) }
    val tvContent by lazy { findViewById<TextView>(R.id.popup_dialog_content) }
    val flSlot by lazy { findViewById<FrameLayout>(R.id.popup_dialog_slot) }
    val btnPositive by lazy { findViewById<Button>(R.id.popup_dialog_positive) }
    val tvNegative by lazy { findViewById<TextView>(R.id.popup_dialog_negative) }
    val ivClose by lazy { findViewById<ImageView>(R.id.popup_dialog_close) }

    /**
     * Zero decor padding plus wrap-content window size let the content view's own width, set in
     * createContentView, decide the dialog's width.
     */
    override fun onWindowReady(window: Window) {
        window.decorView.setPadding(0, 0, 0, 0)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(2131820862)
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }

    /**
     * Inflating with a null parent drops the layout root's XML params, so explicit params are set
     * here: the width comes from a dimension resource and the height wraps the content.
     */
    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.`gn`, null, false).apply {
            layoutParams = ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.`l4`),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun bindContentView(contentView: View) {
        // A non-null ratio sizes the media box. Without one, the cover gets a 20dp top margin only
        // when the video URI is null or empty and a cover exists. For example, videoUri "" with a
        // cover gives 20dp, and a set video URI gives 0.
        builder.ratio?.also {
            clMedia.setAspectRatio(it.value)
        } ?: run {
            draweeCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (builder.videoUri.isNullOrEmpty() && builder.hasCover()) {
                    DisplayUtils.dpToPx(20)
                } else {
                    0
                }
            }
        }

        // The video is bound only once the media container has been laid out.
        if (clMedia.isLaidOut && !clMedia.isLayoutRequested) {
            builder.bindVideo(this, playerVideo, object : DreaminaPlayerView.DreaminaPlayerListenerAdapter
            {
                override fun onRenderStart() {
                    // Once video frames render, the cover's animation stops and the cover leaves
                    // the layout so it no longer covers the video.
                    draweeCover.stopAnimation()
                    draweeCover.gone()
                }
            })
        } else {
            clMedia.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so bindVideo runs once even
                    // if the container lays out again later.
                    view.removeOnLayoutChangeListener(this)

                    builder.bindVideo(
                        this@DreaminaDialog,
                        playerVideo,
                        object : DreaminaPlayerView.DreaminaPlayerListenerAdapter
                        {
                            override fun onRenderStart() {
                                draweeCover.stopAnimation()
                                draweeCover.gone()
                            }
                        })
                }
            })
        }

        builder.bindCover(draweeCover)

        builder.bindTitle(tvTitle)
        // The scroller shows only when bindContent returns true, and a non-null max height from
        // the builder caps its height.
        if (builder.bindContent(tvContent)) {
            svContent.visible()

            builder.getContentMaxHeight()?.also {
                svContent.setMaxHeight(it)
            }
        } else {
            svContent.gone()
        }

        if (builder.bindNegative(tvNegative, {
            // A custom negative action decides dismissal by its own result; canDismiss is used
            // only when no action is set.
            val ret = builder.negativeInterceptor()?.invoke() ?: canDismiss(DialogInterface.BUTTON_NEGATIVE)

            if (ret) {
                dismissWith(DialogInterface.BUTTON_NEGATIVE)
            }
        })) {
            ViewUtils.setMarginEnd(tvNegative, DisplayUtils.dpToPx(12))
        }
        if (builder.bindPositive(btnPositive, {
            // Same rule as the negative button: a non-null interceptor result wins. An interceptor
            // returning false keeps the dialog open whatever canDismiss would say.
            val ret = builder.positiveInterceptor()?.invoke() ?: canDismiss(DialogInterface.BUTTON_POSITIVE)

            if (ret) {
                dismissWith(DialogInterface.BUTTON_POSITIVE)
            }
        })) {
            ViewUtils.setMarginEnd(btnPositive, DisplayUtils.dpToPx(12))
        }
        if (builder.bindClose(ivClose, {
            // The close button has no custom action, so canDismiss alone gates dismissal.
            if (canDismiss(DialogInterface.BUTTON_NEUTRAL)) {
                dismissWith(DialogInterface.BUTTON_NEUTRAL)
            }
        })) {
            // The first icon is used when there is no video and either no cover or a non-null
            // coverSource. For example, no video, a cover, and a null coverSource give the second
            // icon.
            ivClose.setImageResource(
                if (!builder.hasVideo() && (!builder.hasCover() || builder.coverSource() != null)) {
                    R.drawable.`ho`
                } else {
                    R.drawable.`hn`
                }
            )
        }
        // The slot frame receives the builder's custom view last, after all standard parts are
        // bound.
        builder.inflateView(flSlot, inflater)
    }
}
