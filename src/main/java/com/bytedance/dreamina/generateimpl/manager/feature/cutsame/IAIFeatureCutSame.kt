/*
 * Defines the make-same contract a feature provider can supply. The implementation decides whether
 * the result comes back through onParams or through another page.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.cutsame

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.SceneCardInfo
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.json.JSONObject

/** A feature's "make the same" of a published or recorded item: [onParams] gets the panel's inputs. */
interface IAIFeatureCutSame {
    /**
     * Suspends while the inputs are built. MakeSameCutSame returns without calling onParams when
     * activity or item is null, and when it handles a lip-sync item.
     */
    suspend fun startCutSame(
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
    )
}
