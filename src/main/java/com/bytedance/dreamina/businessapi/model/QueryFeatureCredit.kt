package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/**
 * 查询功能点余量时使用
 *
 * @property feature    查询的功能点
 *
 */
data class QueryFeatureCredit(
    val feature: BenefitResource,
    val coerceAtLeast: Boolean = false,
)
