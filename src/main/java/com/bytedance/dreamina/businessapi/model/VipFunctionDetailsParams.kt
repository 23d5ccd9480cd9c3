package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/** A show or click of a VIP feature entry, for the analytics. */
data class VipFunctionDetailsParams(
    val metaResource: BenefitResource,
    val action: String,
    val fromPage: String,
    val enterFrom: String,
    val componentName: String? = null,
)
