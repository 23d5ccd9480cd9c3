/*
 * Holds an immutable snapshot of the image-editing screen; the record and viewer data stay null
 * until set, and each non-Init ImageEditIntent has a field here with a matching name and type.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.option.model.ImageViewerData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * By default the screen starts in ScratchMode with INTELLIGENT_EDIT selected, an unedited canvas,
 * and both brush radii at 50.0, each stored separately.
 */
data class ImageEditState(
    val record: ImageGenRecordData? = null,
    val imageViewerData: ImageViewerData? = null,
    val canvasTouchState: Boolean = false,
    val repaintBrushRadius: Float = 50.0f,
    val eliminateBrushRadius: Float = 50.0f,
    val paintMode: GraffitiPhotoView.PaintMode = GraffitiPhotoView.PaintMode.ScratchMode,
    val editType: ImageEditTypeEnum = ImageEditTypeEnum.INTELLIGENT_EDIT,
    val canvasHasEdited: Boolean = false,
) : MviUiState
