/*
 * Builds the image record's card. createContentView takes the card's container and inflates the
 * image layout into its content container. It then looks up the shared views and wraps them in an
 * ImageGenRecordContentView. createRenderer returns the same render for this card every time. The
 * content view gets the card itself, so a tapped image can reach the card's view model through it.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import com.bytedance.dreamina.generateapi.widget.GenLottieAnimationView
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateapi.widget.RecordProgressView
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordView
import com.bytedance.dreamina.generateimpl.record.content.IGenRecordViewRender
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.widget.RecordErrorTipView
import com.bytedance.dreamina.generateimpl.record.widget.RecordGestureLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordLabelFlowLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordMultiOperationBtnLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordPromptTextView
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.record.widget.title.RecordTitleView
import com.lemon.dreamina.R

/** Record card for generated images: the card's frame with the image grid inflated into it. */
class ImageGenRecordView : BaseGenRecordView<ImageGenRecordData, ImageGenRecordViewModel, ImageGenRecordContentView>() {

    /**
     * Kept in a field and returned for every state, because the render holds this card's loading
     * job; the job started while the record generated can then be cancelled when it later succeeds
     * or fails.
     */
    private val renderer = ImageGenRecordViewRender()

    /**
     * recordData is not read: every image record, whatever its status, is drawn by this one
     * render.
     */
    override fun createRenderer(recordData: ImageGenRecordData): IGenRecordViewRender<ImageGenRecordData, ImageGenRecordViewModel, ImageGenRecordContentView> =
        renderer

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup): ImageGenRecordContentView {
        val contentContainer = container.findViewById<FrameLayout>(R.id.content_container)
        // With attachToRoot true the image layout becomes a child of contentContainer, so the grid
        // and error tip are found below through container.
        layoutInflater.inflate(R.layout.record_image_content, contentContainer, true)
        val promptTv = container.findViewById<RecordPromptTextView>(R.id.prompt_tv).apply {
            // Tapping the prompt expands it through the card's view model; the safe call does
            // nothing while no view model is set.
            setListener { recordViewModel?.expandPrompt() }
        }
        val animationView = container.findViewById<GenLottieAnimationView>(R.id.animation_view)
        // The safe call allows a layout without animation_view; the render sets the same type
        // again on each generating state.
        animationView?.setAnimationType(LoadingType.GEN_LOADING)
        // Arguments are positional and must follow the order of ImageGenRecordContentView's
        // constructor; accelerate_container becomes contentLayout and thinkingView keeps its null
        // default.
        return ImageGenRecordContentView(
            this,
            container,
            container.findViewById<GridLayout>(R.id.image_content_grid),
            container.findViewById<RecordErrorTipView>(R.id.error_tip_view),
            container.findViewById<RecordGestureLayout>(R.id.press_gesture_container),
            container.findViewById<RecordRefView>(R.id.ref_view),
            promptTv,
            container.findViewById<RecordLabelFlowLayout>(R.id.label_container),
            container.findViewById<RecordTitleView>(R.id.record_title_view),
            contentContainer,
            container.findViewById<RecordMultiOperationBtnLayout>(R.id.operation_btn_container),
            container.findViewById<RecordProgressIndicatorView>(R.id.progress_indicator_view),
            animationView,
            container.findViewById<LinearLayout>(R.id.accelerate_container),
            container.findViewById<RecordProgressView>(R.id.progress_view)
        )
    }
}
