/*
 * Groups the commerce page schemas: the credits center, the personal subscription page and the
 * credit billing record. All three defaults share the template bundle, the hidden nav bar and
 * immersive mode, but they differ in how each page enters and exits.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

/**
 * Only the credits center default sets should_full_screen and the over_full_screen style, with
 * both enter_mode and exit_mode set to none. The subscription page enters as a modal, and the pay
 * record sets neither mode.
 */
data class SubscribeConfig(
    // 积分中心
    @SerializedName("credits_center")
    val creditsCenter: LynxSchemaEntry = LynxSchemaEntry(
        "dreamina://main/lynx?channel=dreamina_lynx_credit_center&" +
            "bundle=template.js&loading_bgcolor=00000000&hide_nav_bar=1&dynamic=3&" +
            "immersive_mode=1&present_style=over_full_screen&should_full_screen=1&" +
            "enter_mode=none&exit_mode=none"
    ),
    // 个人订阅页
    @SerializedName("vas_person_center")
    val subscribePersonCenter: LynxSchemaEntry = LynxSchemaEntry(
        "dreamina://main/lynx?channel=dreamina_lynx_subscription&" +
            "bundle=template.js&loading_bgcolor=000000&hide_nav_bar=1&dynamic=3&" +
            "immersive_mode=1&support_gesture_exit=1&status_bar_color=00000000&status_font_dark=0&" +
            "enter_mode=modal&exit_mode=none"
    ),
    // 积分账单
    @SerializedName("dreamina_lynx_pay_record")
    val payRecordCenter: LynxSchemaEntry = LynxSchemaEntry(
        "dreamina://main/lynx?channel=dreamina_lynx_pay_record&" +
            "bundle=template.js&loading_bgcolor=000000&hide_nav_bar=1&dynamic=3&" +
            "immersive_mode=1&support_gesture_exit=1&status_bars_color=000000&status_font_dark=0"
    ),
)
