package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.CreditHistoryRecordItem

/** The pages of the VIP reminder events; value is the event's page name. */
enum class VipReminderPage(val value: String) {
    CREDITS_POPUP("credits_popup"),
    MY_CREDIT_CENTER("my_credit_center"),
}

/** What the user did on a VIP reminder page; value is the event's action name. */
enum class VipReminderAction(val value: String) {
    SHOW("show"),
    CLOSE("close"),
    AGREE("agree"),
    SELECT_PRODUCT("select_product"),
    CLICK_TO_CREDIT_POPUP("click_to_credit_popup"),
    CLICK_TO_VIP_POPUP("click_to_vip_popup"),
    CLICK_TO_MY_CREDIT_CENTER("click_to_my_credit_center"),
    PAY_CREDITS_CONFIRM("pay_credits_confirm"),
    PAY_CREDITS_CANCEL("pay_credits_cancel"),
    PAY_CREDITS_SUCCESS("pay_credits_success"),
    PAY_CREDITS_FAIL("pay_credits_fail"),
}

/** The label of a spent-credits record: its title. */
fun flavorCreditsLabel(item: CreditHistoryRecordItem): String = item.title

/** The detail of a spent-credits record: its extra content. */
fun flavorCreditsDetail(item: CreditHistoryRecordItem): String = item.extraContent

/** Steps of the credits paywall, as its status event names them. */
enum class CreditsPaywallStatusActionName(val value: String) {
    INIT("init"),
    SHOW("show"),
    GET_PRICE_LIST("get_price_list"),
    PAY_CLICK("pay_click"),
    PAY_START("pay_start"),
    PAY_SUCCESS("pay_success"),
    PAY_FAIL("pay_fail"),
    PAY_CANCEL("pay_cancel"),
}

enum class ReportEventName(val value: String) {
    CreditsPaywallStatus("credits_paywall_status"),
}

/** Events the commerce pages send to the host's Lynx pages. */
enum class LynxCommerceEventName(val value: String) {
    GoodsPurchaseSuccess("goodsPurchaseSuccess"),
}
