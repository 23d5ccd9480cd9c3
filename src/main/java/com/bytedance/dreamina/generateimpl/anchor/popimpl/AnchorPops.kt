/*
 * Two anchor pops whose buttons act differently. The video template pop starts
 * VideoActionActivity. The lip sync pop asks the main input view model to open the video input
 * panel.
 */
package com.bytedance.dreamina.generateimpl.anchor.popimpl

import android.content.Intent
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
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.lemon.dreamina.R

/** Video templates: opens the video action page. */
class VideoTemplateAnchorPop : AnchorPop() {
    override val iconRes: Int = R.drawable.anchor_pop_icon
    override val titleRes: Int = R.string.anchor_video_template_title
    override val descRes: Int = R.string.anchor_video_template_desc

    override fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel) {
        // With no activity there is nothing to start from, so the button does nothing.
        activity ?: return
        val intent = Intent(activity, VideoActionActivity::class.java)
        // Under this extra key the page gets report data naming the anchor pop as its source.
        intent.putExtra("video_action_report_data", GenerateReportData("feature_anchor_popup"))
        activity.startActivity(intent)
    }
}

/** Lip sync: the video panel opens with the album, to pick the face that speaks. */
class LipSyncAnchorPop : AnchorPop() {
    override val iconRes: Int = R.drawable.anchor_pop_icon
    override val titleRes: Int = R.string.anchor_lip_sync_title
    override val descRes: Int = R.string.anchor_lip_sync_desc

    /**
     * Needs neither the activity nor the anchor data; the panel is opened wholly through the
     * intent sent to mainInputViewModel.
     */
    override fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel) {
        // The same report data goes into the panel param and, through copy, into its track params,
        // so both record the pop as the source.
        val reportData = GenerateReportData("feature_anchor_popup")
        val param = GenInputsViewModel.InputPanelParam(
            inputMode = InputMode.KeyBoard,
            inputStyle = InputStyle.Expand,
            generationType = GenerationType.VIDEO,
            autoOpenAlbum = true,
            reportData = reportData,
            aiFeatureTrackParams = defaultAIFeatureTrackParams().copy(genReportData = reportData)
        )
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(param))
    }
}
