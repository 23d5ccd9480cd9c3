package com.bytedance.dreamina.businessapi.utils

import android.app.Activity
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.router.SmartRouter

/** Opens the subscription page, or the given page of it, noting where the user came from. */
object BusinessPageUtils {
    fun openPage(activity: Activity, enterFrom: String, url: String?) {
        val page = url ?: SubscribeConfig().subscribePersonCenter.schema
        SmartRouter.buildRoute(activity, page).withParam("enter_from", enterFrom).open()
    }
}
