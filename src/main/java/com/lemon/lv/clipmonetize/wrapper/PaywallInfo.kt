/*
 * Bundles a paywall link and its JSON data with credit info; unless one is passed in, extraData
 * gets a new mutable map for each instance.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.data.CheckResult

data class PaywallInfo(
    val paywallLink: String,
    val paywallDataJson: String,
    val creditInfo: CreditInfo,
    val extraData: MutableMap<String, Any?> = mutableMapOf(),
    val checkResult: List<CheckResult> = emptyList(),
    val paywallExtra: String = ""
)
