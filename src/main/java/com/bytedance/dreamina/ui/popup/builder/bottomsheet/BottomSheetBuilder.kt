/*
 * Declares the settings contract for a bottom sheet popup. One interface combines the title,
 * content, button, cover, video and close features, each typed to return BottomSheetBuilder so
 * calls can chain, and adds sheet-only values such as divider color, corner radius, max height and
 * popup ratio. Callers fill in a builder and pass an Activity to show, which returns a
 * DreaminaBottomSheet. Every bind method forwards to the default of the feature interface it comes
 * from.
 */
package com.bytedance.dreamina.ui.popup.builder.bottomsheet

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.fresco.AnimatedDraweeView
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.builder.feature.IClose
import com.bytedance.dreamina.ui.popup.builder.feature.IContent
import com.bytedance.dreamina.ui.popup.builder.feature.ICover
import com.bytedance.dreamina.ui.popup.builder.feature.INegative
import com.bytedance.dreamina.ui.popup.builder.feature.IPositive
import com.bytedance.dreamina.ui.popup.builder.feature.ITitle
import com.bytedance.dreamina.ui.popup.builder.feature.IVideo
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView

/**
 * @description 底部弹窗构建接口
 */
interface BottomSheetBuilder :
    BaseDialogBuilder<BottomSheetBuilder>,
    ITitle<BottomSheetBuilder>,
    IContent<BottomSheetBuilder>,
    IPositive<BottomSheetBuilder>,
    INegative<BottomSheetBuilder>,
    ICover<BottomSheetBuilder>,
    IVideo<BottomSheetBuilder>,
    IClose<BottomSheetBuilder> {
    val dividerColor: Int?
    val paddingBottom: Int
    val cornerRadius: Float?
    val maxHeight: Int
    /** The bottom sheet's name for canceledOnTouchOutside. */
    val cancelOnTouchOutside: Boolean
    /**
     * Maps the base dialog's canceledOnTouchOutside onto cancelOnTouchOutside, so an implementer
     * only sets the bottom sheet's own property.
     */
    override val canceledOnTouchOutside: Boolean get() = cancelOnTouchOutside
    fun show(activity: Activity): DreaminaBottomSheet
    var popupRatio: com.bytedance.dreamina.ui.popup.core.PopupRatio?

    fun withPopupRatio(ratio: com.bytedance.dreamina.ui.popup.core.PopupRatio): BottomSheetBuilder {
        // This method only stores the ratio and returns the same builder so it fits in a call
        // chain; reading and applying popupRatio happens elsewhere.
        this.popupRatio = ratio
        return this
    }

    /**
     * Each bind override in this interface repeats the feature interface's default.
     * BottomSheetBuilderImpl uses the Boolean returned by that default to decide whether to run
     * extra work.
     */
    override fun bindContent(tvContent: TextView): Boolean {
        return super.bindContent(tvContent)
    }

    override fun bindCover(draweeCover: AnimatedDraweeView): Boolean
    {
        return super.bindCover(draweeCover)
    }

    override fun bindTitle(tvTitle: TextView): Boolean {
        return super.bindTitle(tvTitle)
    }

    override fun bindClose(
        ivClose: ImageView,
        onClick: (ImageView) -> Unit
    ): Boolean
    {
        return super.bindClose(ivClose, onClick)
    }
    override fun bindNegative(
        btnNegative: TextView,
        onClick: (TextView) -> Unit
    ): Boolean
    {
        return super.bindNegative(btnNegative, onClick)
    }
    override fun bindPositive(
        btnPositive: TextView,
        onClick: (TextView) -> Unit
    ): Boolean
    {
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
