package com.bytedance.dreamina.generateimpl.manager.feature.cutsame

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.SceneCardInfo
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.generateimpl.util.makesame.GenerateSameUtils
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.json.JSONObject

/**
 * Makes an image or video generation again: the item's prompt and settings become the input
 * panel's params. A lip-sync item opens the lines act page instead.
 */
class MakeSameCutSame(private val lipSync: Boolean = false) : IAIFeatureCutSame {
    override suspend fun startCutSame(
        activity: FragmentActivity?,
        item: EffectItem?,
        input: NextStepMakeSameInput?,
        source: String?,
        extra: JSONObject?,
        templateId: String?,
        categoryId: String?,
        info: MakeSameTemplateInfo?,
        remakeInfo: MakeSameRemakeInfo?,
        sceneCardInfo: SceneCardInfo?,
        needRemake: Boolean,
        onParams: (GenInputsViewModel.InputPanelParam) -> Unit
    ) {
        activity ?: return
        item ?: return
        // GenerateSameUtils hands its from page and enter from in the template and category slots.
        val fromPage = templateId ?: "explore"
        val enterFrom = categoryId ?: "remix"
        if (lipSync) {
            GenerateSameUtils.startLipSyncCutSame(source ?: "make_same", item, input, fromPage, enterFrom, info, extra, activity)
            return
        }
        val param = GenerateSameUtils.buildInputParams(
            activity, item, fromPage, enterFrom, info, source ?: "make_same", extra, input
        )
        onParams(param.copy(remakeInfo = remakeInfo))
    }
}
