/*
 * Holds a product's business fields as a kotlinx.serialization class whose properties map to
 * snake_case JSON keys. It extends BaseBusinessInfo. Every property has a default, so a JSON
 * object missing a key still decodes, with 0, an empty string or false in that field. Equality,
 * hashing and text form are written by hand over the twelve constructor properties.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties are vars that feed hashCode, so changing one after storing the object in a
 * hash-based collection leaves it filed under the old hash.
 */
@Serializable
class CBusinessInfo(
        @SerialName("origin_price_show_type")
        var originPriceShowType: Int = 0,

        // 转化abtest id
        @SerialName("discount_abtest_id")
        var discountAbtestID: String = "",

        // 折扣 string类型
        @SerialName("discount_percent")
        var discountPercent: String = "",

        @SerialName("consumables_type")
        var consumablesType: String = "",

        // 是否为周期性购买
        @SerialName("auto_subscribe")
        var autoSubscribe: Boolean = false,

        @SerialName("package_name")
        var packageName: String = "",

        // 权益到期时间
        @SerialName("benefits_expire_time")
        var benefitsExpireTime: Int = 0,

        @SerialName("display_content")
        var displayContent: String = "",

        @SerialName("avg_price_tips")
        var avgPriceTips: String = "",

        @SerialName("sku_id")
        var skuID: String = "",
        @SerialName("sku_plan_id")
        var skuPlanID: String = "",
        @SerialName("change_type")
        var changeType: String = ""
): BaseBusinessInfo() {
    /**
     * A null or a non-CBusinessInfo argument returns false. Otherwise the twelve properties are
     * compared in declaration order, stopping at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CBusinessInfo) return false

        if (originPriceShowType != other.originPriceShowType) return false
        if (discountAbtestID != other.discountAbtestID) return false
        if (discountPercent != other.discountPercent) return false
        if (consumablesType != other.consumablesType) return false
        if (autoSubscribe != other.autoSubscribe) return false
        if (packageName != other.packageName) return false
        if (benefitsExpireTime != other.benefitsExpireTime) return false
        if (displayContent != other.displayContent) return false
        if (avgPriceTips != other.avgPriceTips) return false
        if (skuID != other.skuID) return false
        if (skuPlanID != other.skuPlanID) return false
        if (changeType != other.changeType) return false

        return true
    }

    /**
     * The Int fields are added directly and every other field goes in through its hashCode, folded
     * with the multiply-by-31 step over the same fields as equals, so equal objects hash alike.
     * Int overflow simply wraps. With all defaults the result stays 0 until autoSubscribe adds
     * false's hash.
     */
    override fun hashCode(): Int {
        var result = originPriceShowType
        result = 31 * result + discountAbtestID.hashCode()
        result = 31 * result + discountPercent.hashCode()
        result = 31 * result + consumablesType.hashCode()
        result = 31 * result + autoSubscribe.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + benefitsExpireTime
        result = 31 * result + displayContent.hashCode()
        result = 31 * result + avgPriceTips.hashCode()
        result = 31 * result + skuID.hashCode()
        result = 31 * result + skuPlanID.hashCode()
        result = 31 * result + changeType.hashCode()
        return result
    }

    /**
     * Prints every property by name with its value unquoted.
     */
    override fun toString(): String {
        return "CBusinessInfo(originPriceShowType=$originPriceShowType, discountAbtestID=$discountAbtestID, discountPercent=$discountPercent, consumablesType=$consumablesType, autoSubscribe=$autoSubscribe, packageName=$packageName, benefitsExpireTime=$benefitsExpireTime, displayContent=$displayContent, avgPriceTips=$avgPriceTips, skuID=$skuID, skuPlanID=$skuPlanID, changeType=$changeType)"
    }
}
