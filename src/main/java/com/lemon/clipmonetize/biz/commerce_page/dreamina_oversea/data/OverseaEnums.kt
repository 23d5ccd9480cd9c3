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
