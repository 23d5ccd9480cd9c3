package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderAction
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderPage
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.openDeeplink

/**
 * Opens the host's Lynx pages, by channel name, through the platform's router.
 */
object RouterUtils {
    private const val LYNX_SCHEMA = "sslocal://lynxview"

    fun openLynxPage(url: String, extraData: Map<String, Any?>, from: String? = null) {
        val params = LinkedHashMap<String, Any>()
        params["channel"] = url
        extraData.forEach { (k, v) -> if (v != null) params[k] = v }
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

/** The page's entry data as event params, values as text; null values are left out. */
fun Map<String, Any?>.toReportParams(): Map<String, Any> =
    entries.mapNotNull { (k, v) -> v?.let { k to it.toString() } }.toMap()
