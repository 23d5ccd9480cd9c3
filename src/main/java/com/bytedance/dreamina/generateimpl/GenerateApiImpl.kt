/*
 * Routes the generation API to the app: links open through SmartRouter, feature names come from
 * PopRegister, and a cut-same request starts VideoActionActivity with report data built from the
 * template and category ids. Each method that needs an activity returns without doing anything
 * when it is null.
 */
package com.bytedance.dreamina.generateimpl

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.bytedance.dreamina.streamprotocol.EffectItem
import org.json.JSONObject
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.anchor.PopRegister
import com.bytedance.router.SmartRouter

class GenerateApiImpl : GenerateApi {
    override fun jumpPage(activity: Activity?, uri: String) {
        // A null activity returns before a route is built, since the route needs a context.
        SmartRouter.buildRoute(activity ?: return, uri).open()
    }

    // ai_id tells the effects apart; a link without ai_feature falls back to its mode.
    override fun getAiFeatureName(aiFeature: String?, aiId: String?, mode: String?): String =
        PopRegister.normalizeFeature(aiFeature, aiId, mode)

    override fun startTemplateCutSame(
        activity: FragmentActivity?,
        categoryId: String?,
        templateId: String?,
        extra: JSONObject?,
        item: EffectItem?,
        info: MakeSameTemplateInfo?
    ) {
        activity ?: return
        // GenerateReportData is Serializable, so it can travel in the Intent as an extra under the
        // key "video_action_report_data".
        val reportData = GenerateReportData(templateId = templateId, categoryId = categoryId)
        activity.startActivity(
            Intent(activity, VideoActionActivity::class.java).putExtra("video_action_report_data", reportData)
        )
    }
}
