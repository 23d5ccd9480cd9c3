package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic

import android.content.Context
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.infra.foundation.NotificationCenter
import com.lemon.clipmonetize.infra.settings.SettingsManager
import com.lemon.lv.clipmonetize.platform.PlatformService
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The app's side of the commerce pages: page configs come from the settings groups of the same
 * key; the global props from "commerce_global_props" ({"price":..,"subscription_credit":..}).
 * The app has no pull-to-refresh view of its own, so the pages draw theirs.
 */
class DreaminaCommercePageImpl : ICommercePageApi, IDreaminaCommercePagePlatform {

    override fun getJsonConfig(key: String): JsonObject? =
        runCatching { Json.parseToJsonElement(SettingsManager.instance.getSettings(key)).jsonObject }.getOrNull()

    override fun getCommercePlatform(): IDreaminaCommercePagePlatform = this

    override val globalProps: GlobalProps?
        get() {
            val props = getJsonConfig("commerce_global_props") ?: return null
            return GlobalProps(
                price = props["price"]?.jsonPrimitive?.floatOrNull ?: return null,
                subscriptionCredit = props["subscription_credit"]?.jsonPrimitive?.floatOrNull ?: 0f,
                topPadding = props["top_padding"]?.jsonPrimitive?.floatOrNull ?: 40f,
            )
        }

    override fun createPullToRefreshLoading(context: Context): IPullRefreshLoading? = null

    override fun showToast(type: String, message: String) {
        PlatformService.getInstance().showToast(message)
    }

    /** Lynx pages listen on the in-process notifications, by the event's name. */
    override fun sendLynxEvent(name: String, params: Map<String, Any?>) {
        NotificationCenter.post(name, params)
    }
}
