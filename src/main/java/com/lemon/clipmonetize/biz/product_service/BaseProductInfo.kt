/*
 * Holds one product offer's price, currency, subscription cycle, capacity and display tip texts,
 * which kotlinx.serialization decodes from and encodes to JSON. Every property is a mutable var
 * with a default, so a JSON object that omits a key still decodes and keeps the default. equals,
 * hashCode and toString are written out by hand, and each covers all 24 constructor properties in
 * the same order. A property added to the constructor must be added to all three, or equality and
 * hashing stop agreeing.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serializer maps each property to the snake_case key named in its SerialName. level has no
 * SerialName, so its JSON key is its own name.
 */
@Serializable
class BaseProductInfo(
    @SerialName("product_id")
    var productId: String = "",
    @SerialName("total_amount")
    var totalAmount: Int = 0,
    @SerialName("currency_code")
    var currencyCode: String = "",
    @SerialName("currency_tips")
    var currencyTips: String = "",
    @SerialName("price_tips")
    var priceTips: String = "",
    @SerialName("origin_price_tips")
    var originPriceTips: String = "",
    @SerialName("origin_price_amount")
    var originPriceAmount: Int = 0,
    @SerialName("product_tips")
    var productTips: String = "",
    @SerialName("product_recommend_tips")
    var productRecommendTips: String = "",
    @SerialName("trial_tips")
    var trialTips: String = "",
    @SerialName("as_default")
    var asDefault: Boolean = false,
    @SerialName("price_type")
    var priceType: String = "",
    @SerialName("subscribe_cycle")
    var subscribeCycle: Int = 0,
    @SerialName("cycle_unit")
    var cycleUnit: String = "",
    @SerialName("cycle_tips")
    var cycleTips: String = "",
    @SerialName("vip_price_tips")
    var vipPriceTips: String = "",
    @SerialName("discount_url")
    var discountUrl: String = "",
    @SerialName("product_capacity_tips")
    var productCapacityTips: String = "",
    @SerialName("product_capacity")
    var productCapacity: Long = 0,
    @SerialName("discount_tips")
    var discountTips: String = "",
    @SerialName("tips_list")
    var tipsList: List<String> = listOf(),
    @SerialName("can_trial")
    var canTrial: Boolean = false,
    @SerialName("disable_purchase")
    var disablePurchase: Boolean = false,
    var level: String = "",
) {

    // Two instances are equal only when all 24 properties match. tipsList uses List equality, so
    // the same strings in another order make the objects unequal. Because the properties are vars,
    // two objects that are equal now can stop being equal after either one is changed.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this type check never admits a subclass that carries extra state.
        if (other !is BaseProductInfo) return false

        if (productId != other.productId) return false
        if (totalAmount != other.totalAmount) return false
        if (currencyCode != other.currencyCode) return false
        if (currencyTips != other.currencyTips) return false
        if (priceTips != other.priceTips) return false
        if (originPriceTips != other.originPriceTips) return false
        if (originPriceAmount != other.originPriceAmount) return false
        if (productTips != other.productTips) return false
        if (productRecommendTips != other.productRecommendTips) return false
        if (trialTips != other.trialTips) return false
        if (asDefault != other.asDefault) return false
        if (priceType != other.priceType) return false
        if (subscribeCycle != other.subscribeCycle) return false
        if (cycleUnit != other.cycleUnit) return false
        if (cycleTips != other.cycleTips) return false
        if (vipPriceTips != other.vipPriceTips) return false
        if (discountUrl != other.discountUrl) return false
        if (productCapacityTips != other.productCapacityTips) return false
        if (productCapacity != other.productCapacity) return false
        if (discountTips != other.discountTips) return false
        if (tipsList != other.tipsList) return false
        if (canTrial != other.canTrial) return false
        if (disablePurchase != other.disablePurchase) return false
        if (level != other.level) return false

        return true
    }

    // Folds every property with the multiply-by-31 scheme and lets Int overflow wrap silently. Int
    // fields are added as they are: a productId hashing to h and a totalAmount of 5 give 31*h+5
    // after the next step. The hash reads mutable fields, so an instance changed while it is in a
    // HashSet or is a HashMap key sits in the wrong bucket, and lookups miss it.
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + totalAmount
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + currencyTips.hashCode()
        result = 31 * result + priceTips.hashCode()
        result = 31 * result + originPriceTips.hashCode()
        result = 31 * result + originPriceAmount
        result = 31 * result + productTips.hashCode()
        result = 31 * result + productRecommendTips.hashCode()
        result = 31 * result + trialTips.hashCode()
        // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, so flipping
        // asDefault always changes the result.
        result = 31 * result + asDefault.hashCode()
        result = 31 * result + priceType.hashCode()
        result = 31 * result + subscribeCycle
        result = 31 * result + cycleUnit.hashCode()
        result = 31 * result + cycleTips.hashCode()
        result = 31 * result + vipPriceTips.hashCode()
        result = 31 * result + discountUrl.hashCode()
        result = 31 * result + productCapacityTips.hashCode()
        // productCapacity is a Long, so its hashCode XORs the high and low 32 bits instead of just
        // dropping the high half.
        result = 31 * result + productCapacity.hashCode()
        result = 31 * result + discountTips.hashCode()
        result = 31 * result + tipsList.hashCode()
        result = 31 * result + canTrial.hashCode()
        result = 31 * result + disablePurchase.hashCode()
        result = 31 * result + level.hashCode()
        return result
    }

    // Strings are printed without quotes, and tipsList uses the list's own toString, as in
    // tipsList=[a, b]. A value that contains a comma or a space reads like a separator, so this
    // text suits logs and should not be parsed back.
    override fun toString(): String {
        return "BaseProductInfo(" +
            "productId=$productId, " +
            "totalAmount=$totalAmount, " +
            "currencyCode=$currencyCode, " +
            "currencyTips=$currencyTips, " +
            "priceTips=$priceTips, " +
            "originPriceTips=$originPriceTips, " +
            "originPriceAmount=$originPriceAmount, " +
            "productTips=$productTips, " +
            "productRecommendTips=$productRecommendTips, " +
            "trialTips=$trialTips, " +
            "asDefault=$asDefault, " +
            "priceType=$priceType, " +
            "subscribeCycle=$subscribeCycle, " +
            "cycleUnit=$cycleUnit, " +
            "cycleTips=$cycleTips, " +
            "vipPriceTips=$vipPriceTips, " +
            "discountUrl=$discountUrl, " +
            "productCapacityTips=$productCapacityTips, " +
            "productCapacity=$productCapacity, " +
            "discountTips=$discountTips, " +
            "tipsList=$tipsList, " +
            "canTrial=$canTrial, " +
            "disablePurchase=$disablePurchase, " +
            "level=$level" +
            ")"
    }
}
