/*
 * Plain value holder splitting credits into vip, gift and purchase counts; unlike the serializable
 * record above, it carries no serialization annotation.
 */
package com.lemon.lv.clipmonetize.data

data class CreditDetailAmount (
    val vipCreditsCount: Long,
    val giftCreditsCount: Long,
    val purchaseCreditsCount: Long
)
