/*
 * Builds a full-width dialog anchored to the bottom of the screen and fills its media area, title,
 * content and three buttons from a BottomSheetBuilder. The layout is inflated, the window is sized
 * and then onContentCreated hands each view to a builder bind method. Each bind method returns
 * whether its view is shown, and that result decides scroller visibility and button spacing. Video
 * binding waits until the media container has a settled layout, and the first rendered frame hides
 * the cover. Positive and negative clicks consult an optional interceptor before dismissWith,
 * close uses canDismiss only, and onStart expands the sheet.
 */
package com.bytedance.dreamina.ui.popup.builder.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.dreamina.ui.fresco.AnimatedDraweeView
import com.bytedance.dreamina.ui.popup.widget.BaseBottomSheetDialog
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.widget.AspectRatioConstraintLayout
import com.bytedance.dreamina.ui.widget.CompatScrollView
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible
import com.lemon.dreamina.R

class DreaminaBottomSheet(builder: BottomSheetBuilder, context: Context) : BaseBottomSheetDialog<BottomSheetBuilder>(builder, context, 2131820860) {
    companion object

    /**
     * Each view is looked up on first access and cached after that, so none may be read before the
     * inflated layout belongs to the dialog.
     */
    private val clRoot: ConstraintLayout by lazy { findViewById(R.id.popup_bottom_sheet_root) }
    val clMedia: AspectRatioConstraintLayout by lazy { findViewById(R.id.popup_bottom_sheet_media_container) }
    val playerVideo: DreaminaPlayerView by lazy { findViewById(R.id.popup_bottom_sheet_media_video) }
    val draweeCover: AnimatedDraweeView by lazy { findViewById(R.id.popup_bottom_sheet_media_cover) }
    val tvTitle: TextView by lazy { findViewById(R.id.popup_bottom_sheet_title) }
    val svContent: CompatScrollView by lazy { findViewById(R.id.popup_bottom_sheet_content_scroller) }
    private val llContent: LinearLayout by lazy { findViewById(R.id.popup_bottom_sheet_content_container) }
    val tvContent: TextView by lazy { findViewById(R.id.popup_bottom_sheet_content) }
    val tvNegative: TextView by lazy { findViewById(R.id.popup_bottom_sheet_negative) }
    val btnPositive: Button by lazy { findViewById(R.id.popup_bottom_sheet_positive) }
    val ivClose: ImageView by lazy { findViewById(R.id.popup_bottom_sheet_close) }

    override fun createContentView(inflater: LayoutInflater): View {
        // The view is inflated with no parent and is not attached, so the root's layout params are
        // not built against any container.
        return inflater.inflate(R.layout.gj, null, false)
    }

    override fun applyWindowStyle(window: Window) {
        // Clearing the decor padding, together with MATCH_PARENT width, lets the sheet reach both
        // screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
    }

    override fun onContentCreated(contentView: View) {
        // The ratio is set before video binding, so the container's layout already reflects it
        // when bindVideo runs.
        builder.popupRatio?.let {
            clMedia.setAspectRatio(it.value)
        }

        clMedia.apply {
            // The video is bound at once only if the container has been laid out and no new layout
            // is pending. Otherwise binding waits for the next layout pass.
            if (this.isLaidOut && !this.isLayoutRequested) {
                builder.bindVideo(this@DreaminaBottomSheet, playerVideo, object : DreaminaPlayerView.DreaminaPlayerListenerAdapter {
                    override fun onRenderStart() {
                        //视频第一帧出来，隐藏封面图片
                        draweeCover.stopAnimation()
                        draweeCover.gone()
                    }
                })
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so later layout changes cannot bind
                        // the video a second time.
                        v.removeOnLayoutChangeListener(this)
                        builder.bindVideo(this@DreaminaBottomSheet, playerVideo, object : DreaminaPlayerView.DreaminaPlayerListenerAdapter {
                            override fun onRenderStart() {
                                //视频第一帧出来，隐藏封面图片
                                draweeCover.stopAnimation()
                                draweeCover.gone()
                            }
                        })
                    }
                })
            }
        }
        builder.bindCover(draweeCover)
        builder.bindTitle(tvTitle)
        // The scroller shows only when bindContent reports visible content, and its height is then
        // capped at builder.maxHeight.
        val isContentVisible: Boolean = builder.bindContent(tvContent)
        if (isContentVisible) {
            svContent.visible()
            svContent.setMaxHeight(builder.maxHeight)
        } else {
            svContent.gone()
        }
        // The returned flag tells whether the builder shows the negative button. The click lambda
        // runs only on a click.
        val isNegativeVisible: Boolean = builder.bindNegative(tvNegative) {
            // a custom handler decides whether the sheet is dismissed, otherwise the dialog does
            val interceptor = builder.negativeInterceptor()
            // When an interceptor exists, its result alone decides and canDismiss is not consulted.
            val which = DialogInterface.BUTTON_NEGATIVE
            // For example, if an interceptor returns false, the sheet stays open even when
            // canDismiss(BUTTON_NEGATIVE) would return true.
            if (if (interceptor != null) interceptor.invoke() else canDismiss(which)) {
                dismissWith(which)
            }
        }
        // The 12dp top margin is added only to a visible button, so a hidden button leaves no
        // extra gap.
        if (isNegativeVisible)
            ViewUtils.updateTopMargin(tvNegative, DisplayUtils.dpToPx(12))
        val isPositiveVisible: Boolean = builder.bindPositive(btnPositive) {
            val interceptor = builder.positiveInterceptor()
            // Same interceptor rule as the negative button.
            val which = DialogInterface.BUTTON_POSITIVE
            if (if (interceptor != null) interceptor.invoke() else canDismiss(which)) {
                dismissWith(which)
            }
        }
        if (isPositiveVisible)
            ViewUtils.updateTopMargin(btnPositive, DisplayUtils.dpToPx(12))
        val isCloseVisible: Boolean = builder.bindClose(ivClose) {
            // Close has no interceptor and always goes through canDismiss.
            val which = DialogInterface.BUTTON_NEUTRAL
            if (canDismiss(which)) {
                dismissWith(which)
            }
        }
        if (isCloseVisible) {
            // The first drawable is chosen when the builder has a video, or a cover whose
            // coverSource is null. All other cases use the second drawable.
            ivClose.setImageResource(when {
                builder.hasVideo() || (builder.hasCover() && builder.coverSource() == null) -> R.drawable.hn
                else -> R.drawable.ho
            })
        }
    }

    override fun onStart() {
        // The base onStart runs first, and the behavior is then set to state 3.
        super.onStart()
        // open the sheet fully expanded
        getBehavior().setState(3)
    }

}
