/*
 * Pairs a Long cost with its CreditsDetail in one immutable value.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.data.CreditsDetail

data class CreditInfo(
    val cost: Long,
    val detail: CreditsDetail
)
