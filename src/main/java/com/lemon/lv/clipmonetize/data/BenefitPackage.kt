/*
 * Holds a serializable benefit package whose snake_case keys map to a package id, batch id and
 * benefit items.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still works when a key is missing from the input.
 */
@Serializable
data class BenefitPackage(
    @SerialName("pkg_id")
    val packageId: String = "",
    @SerialName("batch_id")
    val batchID: String = "",
    @SerialName("benefit_list")
    val benefitList: List<BenefitItem> = emptyList(),
)
