package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.ICommercePageDelegate
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.CreditsCenterPage
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.CreditsPaywallPage
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.SubscriptionManagementPage
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.newui.SubscribePageNew
import org.json.JSONObject

/**
 * The app's host of the commerce pages, on the Lynx page route (dreamina://main/lynx?channel=...)
 * that the page settings (SubscribeConfig) and the commerce code's router open: the channels of the
 * commerce pages show the page, with the route's parameters as its entry data; any other channel
 * goes on to the Lynx page (sslocal://lynxview) of the same parameters.
 */
class CommercePageActivity : ComponentActivity(), ICommercePageDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val params = LinkedHashMap<String, Any?>()
        uri?.queryParameterNames?.forEach { key ->
            val value = uri.getQueryParameter(key)
            params[key] = if (value != null && value.startsWith("{")) runCatching { JSONObject(value).toMap() }.getOrDefault(value) else value
        }
        when (uri?.getQueryParameter("channel")) {
            CHANNEL_PAYWALL -> setContent { CreditsPaywallPage(this, params.filterNotNullValues()) }
            CHANNEL_CREDIT_CENTER -> setContent { CreditsCenterPage(this, params) }
            CHANNEL_SUBSCRIPTION -> setContent { SubscribePageNew(this, params) }
            CHANNEL_SUBSCRIPTION_MANAGEMENT -> setContent { SubscriptionManagementPage(this, params) }
            else -> {
                if (uri != null) {
                    val lynx = uri.buildUpon().scheme("sslocal").authority("lynxview").path("").build()
                    startActivity(Intent(Intent.ACTION_VIEW, lynx).setPackage(packageName))
                }
                finish()
            }
        }
    }

    override fun closePage() {
        finish()
    }

    private fun JSONObject.toMap(): Map<String, Any?> =
        keys().asSequence().associateWith { key -> opt(key).let { if (it is JSONObject) it.toMap() else it } }

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.filterNotNullValues(): Map<String, Any> = filterValues { it != null } as Map<String, Any>

    companion object {
        const val CHANNEL_PAYWALL = "vicut_lynx_commerce_comp_popup"
        const val CHANNEL_CREDIT_CENTER = "dreamina_lynx_credit_center"
        const val CHANNEL_SUBSCRIPTION = "dreamina_lynx_subscription"
        const val CHANNEL_SUBSCRIPTION_MANAGEMENT = "dreamina_lynx_subscription_management"
    }
}
