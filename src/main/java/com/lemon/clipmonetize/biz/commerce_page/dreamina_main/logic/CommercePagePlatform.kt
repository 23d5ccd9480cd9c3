package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic

import android.content.Context
import android.view.View
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi

/** Values that every commerce page shows: the price of credits and the subscription's credits. */
class GlobalProps(val price: Float, val subscriptionCredit: Float, val topPadding: Float = 40f)

/** The host's pull-to-refresh indicator, as a view. */
interface IPullRefreshLoading {
    val view: View
    fun start()
    fun stop()
    fun release()
}

interface IDreaminaCommercePagePlatform {
    val globalProps: GlobalProps?

    fun createPullToRefreshLoading(context: Context): IPullRefreshLoading?

    /** A toast of the given kind ("success", "warning"). */
    fun showToast(type: String, message: String)

    /** An event to the host's Lynx pages. */
    fun sendLynxEvent(name: String, params: Map<String, Any?>)
}

/** Where a commerce page hands its own closing. */
interface ICommercePageDelegate {
    fun closePage()
}

fun getDreaminaPlatform(api: ICommercePageApi): IDreaminaCommercePagePlatform? = api.getCommercePlatform()
