/*
 * Holds the outcome of an authentication check, with its paywall, amount and per-check results.
 */
package com.lemon.lv.clipmonetize.data

data class AuthenticationResult(val success: Boolean, val paywall: PayWall, val amount: Long, val logId: String, val checkResults: MutableList<CheckResult>, val status: Int)
