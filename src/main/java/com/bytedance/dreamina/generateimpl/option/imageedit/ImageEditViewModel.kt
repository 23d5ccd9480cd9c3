/*
 * Holds the image edit page's state. Init looks up the cached record and builds both the record
 * data and the image viewer data from it. Every other intent copies one value, such as the edit
 * type, paint mode, a brush radius, or the canvas's edited or touch flag, into the state.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.option.model.ImageViewerData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent

/** The image edit page: the record and image being edited, the canvas and the brushes. */
class ImageEditViewModel : BaseMviViewModel<ImageEditState, ImageEditIntent, MviUiEvent>() {

    /**
     * Record and viewer data stay null until an Init finds a cached record.
     */
    override fun createInitialState() = ImageEditState()

    override fun handleIntent(uiIntent: ImageEditIntent) {
        when (uiIntent) {
            is ImageEditIntent.Init -> {
                // The record is the cached one; a record that is not cached leaves both null.
                val aigcData = AigcDataProxy.findProxy(uiIntent.recordId)?.value
                // Both fields are replaced even when null, so an Init for an uncached record
                // clears what an earlier Init set.
                setState {
                    copy(
                        record = aigcData?.let { ImageGenRecordData(DMLAigcData.fromAigcData(it), reportData = uiIntent.reportData) },
                        imageViewerData = aigcData?.let { ImageViewerData(uiIntent.recordId, uiIntent.itemId, it, uiIntent.reportData) },
                    )
                }
            }
            is ImageEditIntent.SetEditType -> setState { copy(editType = uiIntent.type) }
            is ImageEditIntent.UpdateCanvasHasEdited -> setState { copy(canvasHasEdited = uiIntent.canvasHasEdited) }
            is ImageEditIntent.SetPaintMode -> setState { copy(paintMode = uiIntent.mode) }
            is ImageEditIntent.SetEliminateBrushRadius -> setState { copy(eliminateBrushRadius = uiIntent.eliminateBrushRadius) }
            is ImageEditIntent.SetRepaintBrushRadius -> setState { copy(repaintBrushRadius = uiIntent.repaintBrushRadius) }
            is ImageEditIntent.UpdateCanvasTouchState -> setState { copy(canvasTouchState = uiIntent.isTouching) }
        }
    }
}
