/*
 * Holds the user's credit items in three lists read from vip_credits, gift_credits and
 * purchase_credits; a missing key gives an empty list, and the amounts are summed into one total.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditsDetail(
    @SerialName("vip_credits")
    val vipCredits: List<CreditItem> = emptyList(),
    @SerialName("gift_credits")
    val giftCredits: List<CreditItem> = emptyList(),
    @SerialName("purchase_credits")
    val purchaseCredits: List<CreditItem> = emptyList()
) {
    fun totalCreditsCount(): Long {
        // Items from all three lists count; empty lists add zero.
        return vipCredits.sumOf { it.amount } + giftCredits.sumOf { it.amount } + purchaseCredits.sumOf { it.amount }
    }

    companion object {
        // 默认实例
        fun default_(): CreditsDetail {
            // Each list gets one zero-amount item, so the lists are not empty, yet
            // totalCreditsCount() returns 0.
            return CreditsDetail(
                vipCredits = listOf(CreditItem("", 0, 0)),
                giftCredits = listOf(CreditItem("", 0, 0)),
                purchaseCredits = listOf(CreditItem("", 0, 0))
            )
        }
    }
}
