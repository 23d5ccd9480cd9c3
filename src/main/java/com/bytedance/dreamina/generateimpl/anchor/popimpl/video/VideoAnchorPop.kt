/*
 * Anchor popup entry for video generation: it supplies its icon, title and description resources,
 * and when opened it builds a keyboard-mode, expanded input panel set up for video and sends it to
 * the main input view model as an intent.
 */
package com.bytedance.dreamina.generateimpl.anchor.popimpl.video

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

class VideoAnchorPop : AnchorPop() {
    val anchorKey: String = "video"
    override val iconRes: Int = R.drawable.c6
    override val titleRes: Int = R.string.tc
    override val descRes: Int = R.string.tb

    override fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel) {
        val reportData = GenerateReportData("feature_anchor_popup")
        // A null data leaves generationModelKey null, so no particular model is requested.
        val param = GenInputsViewModel.InputPanelParam(
            inputMode = InputMode.KeyBoard,
            inputStyle = InputStyle.Expand,
            generationType = GenerationType.VIDEO,
            videoParam = GenInputsViewModel.GenVideoParam(generationModelKey = data?.modelKey),
            reportData = reportData,
            aiFeatureTrackParams = defaultAIFeatureTrackParams().run {
                // The first positional field of the default track params' report data is replaced
                // with the same tag used for reportData, so both report paths carry one value.
                copy(genReportData = genReportData.copy("feature_anchor_popup"))
            }
        )
        // This only sends an intent; the view model opens the panel.
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(param))
    }
}
