package com.bytedance.dreamina.generateimpl

import android.app.Activity
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.anchor.PopRegister
import com.bytedance.router.SmartRouter

class GenerateApiImpl : GenerateApi {
    override fun jumpPage(activity: Activity?, uri: String) {
        SmartRouter.buildRoute(activity ?: return, uri).open()
    }

    // ai_id tells the effects apart; a link without ai_feature falls back to its mode.
    override fun getAiFeatureName(aiFeature: String?, aiId: String?, mode: String?): String =
        PopRegister.normalizeFeature(aiFeature, aiId, mode)
}
