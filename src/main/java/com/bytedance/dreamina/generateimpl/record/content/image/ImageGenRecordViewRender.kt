/*
 * The render picks one of three branches by the record's status. A failed record cancels the
 * loading job, hides the grid and progress views and shows the error tip. A succeeded record gets
 * one item per image, bound to the grid, and has its large images preloaded. Any other status gets
 * placeholder items, the sequential loading animation and a queue model. That model is built from
 * the one stored on the view model and is then stored for the next call. Except on failure, every
 * call rebuilds the items, stores them on the view model and binds them to the grid.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.dml.DMLGenImageRecordContentDisplayMode
import com.bytedance.dreamina.dml.DMLGenRecordQueueUIModelMaker
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateimpl.record.content.CommonGenRecordViewRender
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.utils.ext.hide
import com.bytedance.dreamina.utils.ext.show
import com.bytedance.dreamina.utils.getStringRes
import com.lemon.dreamina.R

/**
 * Draws an image record into its card: while it generates, placeholders that light up one after
 * another with the queue's state under them; once it succeeded, its images; when it failed, the
 * error tip. One render serves one card, as it keeps the card's loading animation and queue
 * callback.
 */
class ImageGenRecordViewRender :
    CommonGenRecordViewRender<ImageGenRecordData, ImageGenRecordViewModel, ImageGenRecordContentView>() {

    override val refText: String
        get() = getStringRes(R.string.record_image_ref)

    override fun render(data: ImageGenRecordData, viewModel: ImageGenRecordViewModel, contentView: ImageGenRecordContentView) {
        // The card's context must be a LifecycleOwner, or this cast throws; it is passed on to the
        // loading animation, the preloads and the queue indicator.
        val lifecycleOwner = contentView.rootView.context as LifecycleOwner
        contentView.promptView.text = data.dmlAigcData?.wrapper?.prompt.orEmpty()
        if (data.status == RecordGenStatus.FAILED) {
            // Stops a loading animation left over from an earlier generating state before the
            // views are hidden.
            cancelLoadingJob()
            contentView.imageGrid.hide()
            contentView.progressIndicatorView.hide()
            contentView.recordProgressView?.hide()
            contentView.lottieView?.hide()
            contentView.errorTipView.show()
            return
        }
        contentView.errorTipView.hide()
        contentView.imageGrid.show()
        // Images are taken only on success, so while generating every placeholder item has a null
        // image.
        val images = data.imageItems.orEmpty().takeIf { data.status == RecordGenStatus.SUCCESS }.orEmpty()
        // While generating, one placeholder for each image asked for.
        val count = if (data.status == RecordGenStatus.SUCCESS) images.size
        else (data.dmlAigcData?.wrapper?.totalImageCount?.toInt() ?: PLACEHOLDER_COUNT)
        // Example: while generating with no totalImageCount, count is 4, giving items 0 to 3 with
        // null images, each with corners from computeItemRadius for its index out of 4.
        val items = (0 until count).map { ImageItemViewModel(it, images.getOrNull(it), computeItemRadius(viewModel.displayMode, it, count)) }
        viewModel.setItemViewModels(items)
        // MultiSpan4 gives 4 columns, so in bindItems item 5 lands in row 1, column 1.
        contentView.bindItems(items, columnsOf(viewModel.displayMode))
        if (data.status == RecordGenStatus.SUCCESS) {
            cancelLoadingJob()
            contentView.lottieView?.hide()
            contentView.progressIndicatorView.hide()
            contentView.recordProgressView?.hide()
            items.forEach { item -> item.imageItem?.let { preloadHd(contentView, it, viewModel, lifecycleOwner) } }
            return
        }
        contentView.lottieView?.show()
        contentView.lottieView?.setAnimationType(LoadingType.GEN_LOADING)
        playSequentialLoadingAnim(lifecycleOwner, contentView, items)
        val queueUIModel = data.dmlAigcData?.let {
            // Passes whether acceleration is on, plus the model drawn last, so the new queue state
            // is worked out from the previous one.
            DMLGenRecordQueueUIModelMaker(it).buildModel(viewModel.accelerateState.value == true, viewModel.queueUIModel)
        }
        viewModel.queueUIModel = queueUIModel
        // Without aigc data there is no queue model: the stored model was just cleared to null and
        // the indicator is hidden.
        if (queueUIModel == null) {
            contentView.progressIndicatorView.hide()
            return
        }
        // The trailing callback ignores both of its arguments.
        renderQueueProgressIndicator(queueUIModel, viewModel, contentView, lifecycleOwner, null) { _, _ -> }
    }

    /**
     * The when covers all four display modes as an expression, so a mode with no column count
     * fails to compile.
     */
    private fun columnsOf(mode: DMLGenImageRecordContentDisplayMode): Int = when (mode) {
        DMLGenImageRecordContentDisplayMode.Single -> 1
        DMLGenImageRecordContentDisplayMode.SingleSpan2, DMLGenImageRecordContentDisplayMode.MultiSpan2 -> 2
        DMLGenImageRecordContentDisplayMode.MultiSpan4 -> 4
    }

    companion object {
        /** Images that a generation gives when the record doesn't say. */
        private const val PLACEHOLDER_COUNT = 4
    }
}
