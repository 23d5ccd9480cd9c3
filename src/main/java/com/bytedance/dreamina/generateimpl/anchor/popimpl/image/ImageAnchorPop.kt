/*
 * Opens the main image input panel through an intent to mainInputViewModel and preselects the
 * anchor's model if it names one. Subclasses change only the strings and whether the album opens.
 */
package com.bytedance.dreamina.generateimpl.anchor.popimpl.image

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.anchor.AnchorData
import com.bytedance.dreamina.generateimpl.anchor.AnchorPop
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.manager.feature.defaultAIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.promptinput.MainInputIntent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.lemon.dreamina.R

/**
 * Image generation; also the pop of any feature without its own. Features that start from a
 * picture open the album with the panel.
 */
open class ImageAnchorPop : AnchorPop() {
    override val iconRes: Int = R.drawable.anchor_pop_icon
    override val titleRes: Int = R.string.anchor_image_title
    override val descRes: Int = R.string.anchor_image_desc
    /**
     * Read when openInputPanel builds the param, so a subclass that overrides only this value
     * changes whether the album opens.
     */
    open val autoOpenAlbum: Boolean = false

    override fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel) {
        // The report data goes into the param and its track params alike, marking the pop as the
        // source.
        val reportData = GenerateReportData("feature_anchor_popup")
        // An empty model key is passed as null, the same as when there is no anchor data.
        val param = GenInputsViewModel.InputPanelParam(
            inputMode = InputMode.KeyBoard,
            inputStyle = InputStyle.Expand,
            generationType = GenerationType.IMAGE,
            imgParam = GenInputsViewModel.GenImageParam(generationModelKey = data?.modelKey?.takeIf { it.isNotEmpty() }),
            autoOpenAlbum = autoOpenAlbum,
            reportData = reportData,
            aiFeatureTrackParams = defaultAIFeatureTrackParams().copy(genReportData = reportData)
        )
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(param))
    }
}

/**
 * Keeps the defaults: image generation without opening the album.
 */
class TextEnhanceAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_text_enhance_title
    override val descRes: Int = R.string.anchor_text_enhance_desc
}
