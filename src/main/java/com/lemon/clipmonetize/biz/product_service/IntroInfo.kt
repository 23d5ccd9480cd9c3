/*
 * Data record mapping seven snake_case serialized keys onto camelCase properties through
 * kotlinx.serialization.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default or nullable type, so decoding fails when any key is missing; the four
 * Int fields also reject non-integer values.
 */
@Serializable
data class IntroInfo(
    @SerialName("intro_period")
    val introPeriod:Int,
    @SerialName("intro_price_tips")
    val introPriceTips:String,
    @SerialName("normal_price_tips")
    val normalPriceTips:String,
    @SerialName("intro_price_amount")
    val introPriceAmount:Int,
    @SerialName("normal_price_amount")
    val normalPriceAmount:Int,
    @SerialName("intro_cycle")
    val introCycle:Int,
    @SerialName("intro_cycle_unit")
    val introCycleUnit:String,
)
