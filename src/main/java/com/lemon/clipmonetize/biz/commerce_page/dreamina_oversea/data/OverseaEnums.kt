package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

/** Tiers of the subscription, from the lowest. */
enum class VipLevel {
    STANDARD,
    ARTISAN,
    MAESTRO,
}

/** The agreement links a subscribe page shows. */
enum class AgreementLinkEnum {
    PAYMENT_AGREEMENT,
}

/** The configuration of one of the commerce page dialogs. */
interface DialogConfig

/** The benefits a subscription tier lists, as display lines. */
data class VipBenefitConfig(
    val standard: List<String> = emptyList(),
)

/** A product shown to users: not a placeholder ("dummy") product. */
val com.lemon.clipmonetize.biz.product_service.ProductInfo.isVisible: Boolean
    get() = !dummyProduct

/** A product the page puts first: the default one, or one with a recommendation tip. */
val com.lemon.clipmonetize.biz.product_service.ProductInfo.isRecommended: Boolean
    get() = asDefault || productRecommendTips.isNotEmpty()

/** A product billed each month. */
val com.lemon.clipmonetize.biz.product_service.ProductInfo.isMonthly: Boolean
    get() = cycleUnit.equals("month", ignoreCase = true)
