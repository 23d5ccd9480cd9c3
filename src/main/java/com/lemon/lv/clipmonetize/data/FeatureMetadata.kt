/*
 * Holds a resource's id, type and pay strategies, decoded by kotlinx.serialization from snake_case
 * JSON keys.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the three keys is missing.
 */
@Serializable
data class FeatureMetadata(
    @SerialName("resource_id")
    val resourceId: String,
    @SerialName("resource_type")
    val resourceType: String,
    @SerialName("benefits_pay_strategy")
    val payStrategy: List<PayStrategy>,
)
