/*
 * Holds one product record that kotlinx.serialization reads from and writes to JSON. It carries
 * price amounts, display tip strings, subscription cycle and trial settings, purchase
 * restrictions, and nested promotion, payment and benefit objects. Each property is tied to a
 * snake_case JSON key through @SerialName, so renaming a Kotlin property keeps the wire format,
 * but editing a SerialName string changes which key is read and written. As a data class,
 * instances compare by value and are changed only through copy.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    @SerialName("sku_id")
    val skuId: String = "",
    @SerialName("product_id")
    val productId: String = "",
    @SerialName("sku_plan_id")
    val skuPlanId: String = "",
    @SerialName("total_amount")
    val totalAmount: Int = 0,
    @SerialName("currency_code")
    val currencyCode: String = "",
    @SerialName("currency_tips")
    val currencyTips: String = "",
    @SerialName("product_tips")
    val productTips: String = "",
    @SerialName("cycle_unit")
    val cycleUnit: String = "",
    @SerialName("cycle_tips")
    val cycleTips: String = "",
    @SerialName("vip_price_tips")
    val vipPriceTips: String = "",
    @SerialName("origin_price_tips")
    val originPriceTips: String = "",
    @SerialName("origin_price_amount")
    val originPriceAmount: Int = 0,
    @SerialName("price_tips")
    val priceTips: String = "",
    @SerialName("product_capacity")
    val productCapacity: Long = 0L, // 容量
    @SerialName("product_capacity_tips")
    val productCapacityTips: String = "",
    @SerialName("as_default")
    val asDefault: Boolean = false, // 是否为默认
    @SerialName("discount_tips")
    val discountTips: String = "",
    @SerialName("discount_url")
    val discountUrl: String = "",
    @SerialName("auto_subscribe")
    val autoSubscribe: Boolean = true, // 是否为自动续费
    @SerialName("product_recommend_tips")
    val productRecommendTips: String = "",
    @SerialName("set_meal_tips")
    val setMealTips: String = "",
    @SerialName("trial_tips")
    val trialTips: String = "", // 试用期提示
    @SerialName("subscribe_cycle")
    val subscribeCycle: Int = 0,
    @SerialName("can_trial")
    val canTrial: Boolean? = null,
    @SerialName("pms_trade")
    val pmsTrade: String? = null,
    @SerialName("trial_cycle")
    val trialCycle: Int? = null,
    @SerialName("trial_cycle_unit")
    val trialCycleUnit: String? = null,
    @SerialName("activity_info")
    val activityInfo: ActivityInfo? = null,
    @SerialName("enable_hosted_page")
    val enableHostedPage: Boolean? = null,
    @SerialName("discount_abtest_id")
    val discountAbtestId: String? = null,
    @SerialName("discount_percent")
    val discountPercent: String? = null,
    @SerialName("seat_avg_price_tips")
    val seatAvgPriceTips: String? = null,
    @SerialName("payment_method_info")
    val paymentMethodInfo: PaymentMethodInfo? = null,
    @SerialName("benefits_expire_time")
    val benefitsExpireTime: Long? = null,
    @SerialName("display_content")
    val displayContent: String? = null,
    @SerialName("avg_price_tips")
    val avgPriceTips: String? = null,
    @SerialName("intro_info")
    val introInfo: IntroInfo? = null,
    @SerialName("alert_info")
    val alertInfo: AlertInfo? = null,
    @SerialName("gift_info")
    val giftInfo: GiftInfo? = null,
    @SerialName("disable_purchase")
    val disablePurchase: Boolean = false,
    @SerialName("disable_purchase_title")
    val disablePurchaseTitle: String? = null,
    @SerialName("disable_purchase_content")
    val disablePurchaseContent: String? = null,
    @SerialName("disable_purchase_button_tips")
    val disablePurchaseButtonTips: String? = null,
    @SerialName("origin_price_show_type")
    val originPriceShowType: Int? = null,
    @SerialName("log_id")
    val logId: String? = null,
    @SerialName("change_type")
    val changeType: String = "",
    @SerialName("package_name")
    val packageName: String = "",
    @SerialName("vip_benefit_package")
    val vipBenefitPackage: VipBenefitPackage? = null,
    @SerialName("limit_pay_channel")
    val limitPayChannel: List<String>? = null,
    @SerialName("price_type")
    val priceType: String? = null,
    @SerialName("dummy_product")
    val dummyProduct: Boolean = false, // 虚假产品
    @SerialName("can_low_price_trial")
    val canLowPriceTrial: Boolean? = null,
    @SerialName("low_price_trial_info")
    val lowerPriceTrialInfo: LowerPriceTrialInfo? = null,
    @SerialName("second_promote_info")
    val secondPromoteInfo: SecondPromoteInfo? = null,
    @SerialName("promote_type")
    val promoteType: String? = null,
    @SerialName("normal_amount")
    val normalAmount: Int? = null,
    @SerialName("level")
    val level: String? = null,
    @SerialName("avg_price_tips_per_month")
    val avgPriceTipsPerMonth: String? = null,
    @SerialName("amount")
    val amount: Int? = null,
    @SerialName("goods_id")
    val goodsId: String? = null,
    @SerialName("goods_type")
    val goodsType: String? = null,
    @SerialName("begin_time")
    val beginTime: Long? = null,
    @SerialName("end_time")
    val endTime: Long? = null,
    @SerialName("number")
    val number: Int? = null,
    @SerialName("activity_id")
    val activityId: String? = null,
)
