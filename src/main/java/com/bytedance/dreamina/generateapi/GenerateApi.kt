package com.bytedance.dreamina.generateapi

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.json.JSONObject

/** What other parts of the app ask of the generation features. */
interface GenerateApi {
    /** Opens the page that the link [uri] names. */
    fun jumpPage(activity: Activity?, uri: String)

    /** The feature an anchor link points at, the key its pop is registered under. */
    fun getAiFeatureName(aiFeature: String?, aiId: String?, mode: String?): String

    /** Makes the same as the video template [item]: opens the video template page for it. */
    fun startTemplateCutSame(
        activity: FragmentActivity?,
        categoryId: String?,
        templateId: String?,
        extra: JSONObject?,
        item: EffectItem?,
        info: MakeSameTemplateInfo?
    )
}
