/*
 * Serializable list of BenefitPackage entries; a missing packages field decodes as an empty list.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.Serializable

@Serializable
data class ReceivableBenefits(
    val packages: List<BenefitPackage> = emptyList(),
)
