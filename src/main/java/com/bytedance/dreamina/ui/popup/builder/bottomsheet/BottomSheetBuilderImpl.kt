/*
 * Provides the concrete bottom sheet builder. Properties declared as var hold what callers set,
 * while properties declared as val with null or fixed values stay at those defaults for this
 * class. show hands the whole builder and the Activity to a new DreaminaBottomSheet, which gets
 * its settings from this object. All bind methods pass through to the interface defaults.
 * bindContent adds a deferred step that switches long text to start alignment after the TextView
 * has been laid out.
 */
package com.bytedance.dreamina.ui.popup.builder.bottomsheet

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.fresco.AnimatedDraweeView
import com.bytedance.dreamina.ui.fresco.ColorDraweePlaceHolderConfig
import com.bytedance.dreamina.ui.popup.core.PopupRatio
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.facebook.drawee.interfaces.DraweePlaceHolderConfig
import com.lemon.dreamina.R

/**
 * @description 底部弹窗构建实现
 */
class BottomSheetBuilderImpl : BottomSheetBuilder {
    override var showTitle: Boolean = true
    override var showContent: Boolean = true
    override var showNegative: Boolean = true
    override var showPositive: Boolean = true
    override var titleText: CharSequence? = null
    override val titleColorRes: Int? = null
    override val titleTextSize: Float? = null
    override var titleGravity: Int = 0
    override var contentText: CharSequence? = null
    override val contentColorRes: Int? = null
    override val contentColor: Int? = null
    override val contentTextSize: Float? = null
    override var contentMarginTop: Int = 0
    override val positiveTextSize: Float? = null
    override var paddingBottom: Int = 0
    override val coverDrawable: Drawable? = null
    override var imageUrl: String? = null
    override val coverSize: Size? = null
    /**
     * Each builder creates its own color placeholder once, at construction, from a color resource.
     */
    override val placeHolderConfig: DraweePlaceHolderConfig = ColorDraweePlaceHolderConfig(
        R.color.c8
    )
    /**
     * Cover corners default to 12 dp. The value is converted to pixels when the builder is
     * created, so it follows the display density at that moment.
     */
    override val coverRadius: Float? = DisplayUtils.dpToPxFloat(12)
    override var coverHeight: Int = 0
    override var fitContent: Boolean = false
    override var positiveText: CharSequence? = null
    override var positiveCallback: (() -> Boolean)? = null
    override var negativeText: CharSequence? = null
    override var beforeDismissCheck: (() -> Boolean)? = null
    override val iconTint: Int? = null
    override var videoUri: String? = null
    override val positiveButtonColor: Int? = null
    override val negativeButtonColor: Int? = null
    override var closeIconRes: Int = 0
    override val cornerRadius: Float? = null
    override val dividerColor: Int? = null
    override var maxHeight: Int = -1
    /**
     * Touching outside cancels the sheet unless a caller sets this to false. BottomSheetBuilder
     * reports this value as canceledOnTouchOutside.
     */
    override var cancelOnTouchOutside: Boolean = true
    override var popupRatio: PopupRatio? = null

    override var gravity: Int = 0

    override val coverColor: Int? = null
    override val coverClickListener: ((View) -> Unit)? = null

    override val closeVisible: Boolean = false

    override val closeColor: Int? = null

    override var dimAmount: Float = 0f

    override fun show(activity: Activity): DreaminaBottomSheet {
        // Only constructs the sheet from this builder and the activity. Changes made to the
        // builder afterwards are visible to any code that reads it later.
        return DreaminaBottomSheet(this, activity)
    }

    override fun withPopupRatio(ratio: PopupRatio): BottomSheetBuilder {
        // Runs the interface default, which sets popupRatio and returns this builder.
        return super.withPopupRatio(ratio)
    }

    override fun bindContent(tvContent: TextView): Boolean {
        // applied is the result of the interface default. The alignment step is queued only when
        // it is true, and the same value is returned unchanged.
        val applied = super.bindContent(tvContent)
        if (applied) {
            // 等待布局完成后再读取行数
            tvContent.post { alignMultiLineStart(tvContent) }
        }
        return applied
    }

    /**
     * lineCount is only valid after layout, which is why bindContent posts this call instead of
     * running it directly. With more than 4 lines, for example 5, the gravity is replaced by
     * START, which also drops any vertical gravity bits. With 4 or fewer lines the current gravity
     * is kept.
     */
    private fun alignMultiLineStart(tvContent: TextView) {
        if (tvContent.lineCount > 4) {
            tvContent.gravity = Gravity.START
        }
    }

    override fun bindCover(draweeCover: AnimatedDraweeView): Boolean
    {
        // This and the remaining overrides forward unchanged to the interface defaults and return
        // their Boolean results as is.
        return super.bindCover(draweeCover)
    }

    override fun bindTitle(tvTitle: TextView): Boolean {
        return super.bindTitle(tvTitle)
    }

    override fun bindClose(ivClose: ImageView, onClick: (ImageView) -> Unit): Boolean
    {
        return super.bindClose(ivClose, onClick)
    }

    override fun bindNegative(btnNegative: TextView, onClick: (TextView) -> Unit): Boolean {
        return super.bindNegative(btnNegative, onClick)
    }

    override fun bindPositive(btnPositive: TextView, onClick: (TextView) -> Unit): Boolean {
        return super.bindPositive(btnPositive, onClick)
    }

    override fun bindVideo(
        owner: LifecycleOwner,
        playerVideo: DreaminaPlayerView,
        listener: DreaminaPlayerView.DreaminaPlayerListenerAdapter
    ): Boolean
    {
        return super.bindVideo(owner, playerVideo, listener)
    }
}
