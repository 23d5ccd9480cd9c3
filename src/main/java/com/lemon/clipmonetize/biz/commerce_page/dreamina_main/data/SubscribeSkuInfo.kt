/*
 * Holds one subscription SKU decoded by kotlinx.serialization from snake_case JSON keys; every
 * field is nullable and defaults to null, so absent keys leave it null. The hand-written equals,
 * hashCode and toString give value semantics over all seven fields.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SubscribeSkuInfo(
    @SerialName("sku_id")
    var skuId: String? = null,
    @SerialName("product_id")
    var productId: String? = null,
    @SerialName("sku_type")
    var skuType: String? = null,
    @SerialName("billing_amount")
    var billingAmount: PaymentAmount? = null,
    @SerialName("sku_name")
    var skuName: String? = null,
    @SerialName("sku_benefit")
    var skuBenefit: SkuBenefit? = null,
    @SerialName("sku_cycle")
    var skuCycle: SkuCycle? = null
) {
    /**
     * Equal only when all seven fields match through their own equals, so the nested amount,
     * benefit and cycle objects compare by whatever equality those types define.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribeSkuInfo) return false

        if (skuId != other.skuId) return false
        if (productId != other.productId) return false
        if (skuType != other.skuType) return false
        if (billingAmount != other.billingAmount) return false
        if (skuName != other.skuName) return false
        if (skuBenefit != other.skuBenefit) return false
        if (skuCycle != other.skuCycle) return false

        return true
    }

    /**
     * Folds field hashes in declaration order with multiplier 31, counting null as 0. Fields are
     * mutable, so changing one changes the hash.
     */
    override fun hashCode(): Int {
        var result = skuId?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (skuType?.hashCode() ?: 0)
        result = 31 * result + (billingAmount?.hashCode() ?: 0)
        result = 31 * result + (skuName?.hashCode() ?: 0)
        result = 31 * result + (skuBenefit?.hashCode() ?: 0)
        result = 31 * result + (skuCycle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SubscribeSkuInfo(skuId=$skuId, productId=$productId, skuType=$skuType, billingAmount=$billingAmount, skuName=$skuName, skuBenefit=$skuBenefit, skuCycle=$skuCycle)"
}
