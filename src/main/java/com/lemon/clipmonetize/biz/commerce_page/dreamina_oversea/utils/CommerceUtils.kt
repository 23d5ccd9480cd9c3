package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderAction
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderPage
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.openDeeplink
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.lv.clipmonetize.data.SubscriptionLevel
import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.data.getSubscriptionEndTime

/**
 * Opens the host's Lynx pages, by channel name, through the platform's router, on the route that
 * the app's page settings give them (SubscribeConfig).
 */
object RouterUtils {
    private const val LYNX_SCHEMA = "dreamina://main/lynx"

    fun openLynxPage(url: String, extraData: Map<String, Any?>, from: String? = null) {
        val params = LinkedHashMap<String, Any>()
        extraData.forEach { (k, v) -> if (v != null) params[k] = v }
        params["channel"] = url
        if (from != null) params["page_from"] = from
        openDeeplink(LYNX_SCHEMA, params)
    }
}

/**
 * The VIP reminder events of the commerce pages.
 */
object ReportUtils {
    fun reportVipReminder(page: VipReminderPage, action: VipReminderAction, params: Map<String, Any?>) {
        val data = LinkedHashMap<String, Any?>(params)
        data["page"] = page.value
        data["action"] = action.value
        PlatformDelegate.getInstance().reportEvent("vip_reminder", data)
    }
}

/** An amount in cents as money text with [fractionDigits] digits, e.g. 999 with 2 gives "9.99". */
fun formatAmount(amount: Int, fractionDigits: Int): String =
    String.format(java.util.Locale.US, "%.${fractionDigits}f", amount / 100.0)

/** A SKU's title: its product tip, else its cycle tip. */
fun getSkuTitle(sku: ProductInfo, isCompact: Boolean): String = sku.productTips.ifEmpty { sku.cycleTips }

/** A resource text as shown: its escaped line breaks become real ones. */
fun String.toDisplayText(): String = replace("\\n", "\n")

/**
 * When the user's current subscription at [productInfo]'s tier ends, in epoch seconds; null when
 * the user has none at that tier.
 */
fun getCurrentExpiredDate(userDetailInfo: UserDetailInfo, productInfo: ProductInfo): Long? {
    val level = SubscriptionLevel.from(productInfo.level) ?: return null
    return userDetailInfo.getSubscriptionEndTime(level).takeIf { it > 0L }
}

/** The page's entry data as event params, values as text; null values are left out. */
fun Map<String, Any?>.toReportParams(): Map<String, Any> =
    entries.mapNotNull { (k, v) -> v?.let { k to it.toString() } }.toMap()
