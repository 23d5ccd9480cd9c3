/*
 * Builds the image edit page. The Edit delegate sends Init with the bundle's record and item ids,
 * then shows the image from the state read right afterwards. It then adds a ScratchView over the
 * image, bounded to it by constraints. The scratch view starts with the repaint brush radius. It
 * reports each change in whether the canvas was edited, and each touch start or end, back to the
 * edit view model as intents.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.showImage
import com.bytedance.dreamina.generateimpl.option.imageedit.delegate.ImageEditDelegate
import com.bytedance.dreamina.generateimpl.widget.scratch.ScratchView
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.lemon.dreamina.R

/**
 * A record's image edit page: the image under a [ScratchView] that paints the mask, and the edit's
 * input below. Opened with the record's id and the image's id.
 */
class ImageEditFragment : DreaminaNavFragment() {

    val edit = Edit(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_edit, container, false)

    /** The page's edit: opens the record's image and tells the view model what the mask does. */
    class Edit(host: DreaminaNavFragment) : ImageEditDelegate(host) {
        // Set in onViewCreated; reading it before then throws.
        lateinit var scratchView: ScratchView

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The ids come from the bundle passed to onViewCreated; missing ones become empty
            // strings, which match no cached record.
            imageEditViewModel.sendIntent(
                ImageEditIntent.Init(
                    savedInstanceState?.getString(GenerateDetailActivity.KEY_RECORD_ID).orEmpty(),
                    savedInstanceState?.getString(GenerateDetailActivity.KEY_ITEM_ID).orEmpty(),
                    GenerateReportData(fromPage = "image_edit"),
                )
            )
            // Null when the record is not cached, since Init then leaves the viewer data null.
            view.findViewById<ImageView>(R.id.image_edit_image).showImage(this, imageEditViewModel.currentState().imageViewerData?.imageInfo?.imageUrl)
            // Created in code and given an id so the layout and the constraints can refer to it.
            scratchView = ScratchView(view.context).apply {
                id = R.id.image_edit_scratch
                touchEnabled = true
                // After layout, the scratch area is set to the view's own size from origin 0,0.
                // For example, a 1080×1440 view gives Rect(0, 0, 1080, 1440).
                doOnLayout { setScratchImageRect(Rect(0, 0, it.width, it.height)) }
                // Read once here; later radius changes in the state are not applied by this code.
                setCurBrushRadius(imageEditViewModel.currentState().repaintBrushRadius)
                setOnCanvasIsEditChange { imageEditViewModel.sendIntent(ImageEditIntent.UpdateCanvasHasEdited(it)) }
                setOnTouchStatusChange { imageEditViewModel.sendIntent(ImageEditIntent.UpdateCanvasTouchState(it)) }
            }
            // The mask is painted over the image, in the image's bounds.
            clRoot.addView(scratchView, ConstraintLayout.LayoutParams(0, 0).apply {
                // Width and height of 0 mean match-constraint, so with all four edges tied to the
                // image, the scratch view takes exactly the image's bounds.
                topToTop = R.id.image_edit_image
                bottomToBottom = R.id.image_edit_image
                startToStart = R.id.image_edit_image
                endToEnd = R.id.image_edit_image
            })
        }
    }
}
