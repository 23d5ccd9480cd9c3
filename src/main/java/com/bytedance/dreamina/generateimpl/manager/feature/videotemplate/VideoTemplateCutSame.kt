/*
 * Starts a template-based make-same flow. It looks up the GenerateApi service through Broker and
 * passes the activity, category, template, extras, effect item and template info to its
 * startTemplateCutSame call.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.SceneCardInfo
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.json.JSONObject

class VideoTemplateCutSame : IAIFeatureCutSame {
    /**
     * Only activity, categoryId, templateId, extra, item and info reach the service. categoryId is
     * passed before templateId, the reverse of their order in this signature.
     */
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
        // The unchecked cast throws if Broker returns anything other than a GenerateApi, including
        // null.
        val service = Broker.get().with(GenerateApi::class.java).get() as GenerateApi
        service.startTemplateCutSame(
            activity,
            categoryId,
            templateId,
            extra,
            item,
            info
        )
    }
}
