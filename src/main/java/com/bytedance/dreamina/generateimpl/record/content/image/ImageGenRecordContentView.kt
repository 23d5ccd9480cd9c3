package com.bytedance.dreamina.generateimpl.record.content.image

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.dreamina.generateapi.widget.GenLottieAnimationView
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateapi.widget.RecordProgressView
import com.bytedance.dreamina.generateimpl.record.content.IContentView
import com.bytedance.dreamina.generateimpl.record.widget.RecordErrorTipView
import com.bytedance.dreamina.generateimpl.record.widget.RecordGestureLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordLabelFlowLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordMultiOperationBtnLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordPromptTextView
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.record.widget.RecordThinkingView
import com.bytedance.dreamina.generateimpl.record.widget.title.RecordTitleView
import com.bytedance.dreamina.ui.utils.DisplayUtils
import coil3.load
import com.lemon.dreamina.R

/** Holds the views of one image record: the grid of its images, the loading and error views. */
class ImageGenRecordContentView(
    val imageGenRecordView: ImageGenRecordView,
    val rootView: View,
    val imageGrid: GridLayout,
    val errorTipView: RecordErrorTipView,
    override val pressGestureContainer: RecordGestureLayout,
    override val refView: RecordRefView,
    override val promptView: RecordPromptTextView,
    private val labelContainer: RecordLabelFlowLayout,
    override val recordTitleView: RecordTitleView,
    override val contentContainer: FrameLayout,
    override val operationBtnContainer: RecordMultiOperationBtnLayout,
    override val progressIndicatorView: RecordProgressIndicatorView,
    override var lottieView: GenLottieAnimationView?,
    override var contentLayout: LinearLayout?,
    override var recordProgressView: RecordProgressView? = null,
    override var thinkingView: RecordThinkingView? = null
) : IContentView {
    /** The image views of the items bound last, in the items' order. */
    val itemViews = mutableListOf<ImageView>()

    override fun getLabelFlowLayout(): RecordLabelFlowLayout = labelContainer

    /** The card's view model; set before its record is drawn. */
    fun getViewModel(): ImageGenRecordViewModel = requireNotNull(imageGenRecordView.recordViewModel)

    /**
     * Lays [items] out [columns] to a row, each with its corners; an item with an image loads it,
     * one without shows the placeholder and plays the loading animation when asked.
     */
    fun bindItems(items: List<ImageItemViewModel>, columns: Int) {
        imageGrid.removeAllViews()
        itemViews.clear()
        imageGrid.columnCount = columns
        items.forEach { item ->
            val view = ImageView(imageGrid.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            // The placeholder's rounded shape also clips the image to the item's corners.
            view.background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(view.context, R.color.fw))
                item.radius.run { cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft) }
            }
            view.clipToOutline = true
            item.imageItem?.coverUrl?.let { view.load(it) }
            item.loadingAnim.addObserver { count ->
                if ((count ?: 0) > 0) ObjectAnimator.ofFloat(view, View.ALPHA, 0.4f, 1f).setDuration(600L).start()
            }
            val params = GridLayout.LayoutParams(
                GridLayout.spec(item.index / columns),
                GridLayout.spec(item.index % columns, 1f)
            ).apply {
                width = 0
                height = DisplayUtils.dpToPx(96)
            }
            view.setOnClickListener { getViewModel().run { recordData?.let { eventDispatcher?.onImageClick(it, item.index) } } }
            imageGrid.addView(view, params)
            itemViews.add(view)
        }
    }
}
