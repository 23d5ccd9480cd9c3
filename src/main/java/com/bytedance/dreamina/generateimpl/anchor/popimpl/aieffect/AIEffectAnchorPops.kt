/*
 * Opens AIEffectInputActivity for a picture-only effect that the pop builds itself rather than
 * loads. Subclasses differ only in their strings, which become the effect's name and its slot's
 * title.
 */
package com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateimpl.aifeature.AIEffectInputActivity
import com.bytedance.dreamina.generateimpl.anchor.AnchorData
import com.bytedance.dreamina.generateimpl.anchor.AnchorPop
import com.bytedance.dreamina.generateimpl.manager.feature.defaultAIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AIEffectUserInput
import com.lemon.dreamina.R

/**
 * AI effects on a picture: the pop opens the effect's input page (the anchor's ai_id names the
 * effect), with one picture slot.
 */
abstract class AIEffectAnchorPop : AnchorPop() {
    override val iconRes: Int = R.drawable.anchor_pop_icon

    override fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel) {
        activity ?: return
        val reportData = GenerateReportData("feature_anchor_popup")
        // One declared input, with uuid image and a type other than text. The input page therefore
        // shows a single picture slot keyed image, and generate is enabled once that slot holds a
        // picture. Without anchor data the effect id is null.
        val effect = AIEffect(
            aiEffectId = data?.aiId,
            name = activity.getString(titleRes),
            inputs = listOf(AIEffectUserInput(uuid = "image", title = activity.getString(descRes), type = "image", minNum = 1, maxNum = 1)),
            generateType = 30,
        )
        // The extras use the activity's own keys, which it reads in onCreate; the generate type 30
        // given here matches the one in the effect.
        activity.startActivity(Intent(activity, AIEffectInputActivity::class.java)
            .putExtra(AIEffectInputActivity.KEY_PARAMS, AIEffectParams(30, effect, reportData = reportData))
            .putExtra(AIEffectInputActivity.KEY_TRACK_PARAMS, defaultAIFeatureTrackParams().copy(genReportData = reportData)))
    }
}

/**
 * Only title and description differ among the subclasses; the whole flow is inherited.
 */
class AIEffectDreamAnchorPop : AIEffectAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_dream_title
    override val descRes: Int = R.string.anchor_ai_effect_dream_desc
}

class AIEffectDollAnchorPop : AIEffectAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_doll_title
    override val descRes: Int = R.string.anchor_ai_effect_doll_desc
}

class AIEffectPaperAnchorPop : AIEffectAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_paper_title
    override val descRes: Int = R.string.anchor_ai_effect_paper_desc
}
