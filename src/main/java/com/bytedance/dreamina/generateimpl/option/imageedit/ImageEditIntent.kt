/*
 * Defines the intents an image-editing screen sends through its MVI pipeline: Init carries the
 * record ID, item ID and optional report data, and each other intent carries a single value, such
 * as the edit type, paint mode, a brush radius or a canvas flag.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class ImageEditIntent : MviUiIntent {
    data class Init(
        val recordId: String,
        val itemId: String,
        val reportData: GenerateReportData?
    ) : ImageEditIntent()

    data class SetEditType(val type: ImageEditTypeEnum) : ImageEditIntent()
    data class UpdateCanvasHasEdited(
        val canvasHasEdited: Boolean,
    ) : ImageEditIntent()

    data class SetPaintMode(val mode: GraffitiPhotoView.PaintMode) : ImageEditIntent()
    data class SetEliminateBrushRadius(val eliminateBrushRadius: Float) : ImageEditIntent()
    data class SetRepaintBrushRadius(val repaintBrushRadius: Float) : ImageEditIntent()
    /**
     * Reports whether a touch is in progress on the canvas, which is separate from whether the
     * canvas has been edited.
     */
    data class UpdateCanvasTouchState(
        val isTouching: Boolean
    ) : ImageEditIntent()
}
