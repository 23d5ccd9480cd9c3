/*
 * Pairs a user id with an integer age interval under snake_case JSON keys.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeCheckData(
    @SerialName("user_id") val userId: String,
    @SerialName("age_interval") val ageInterval: Int,
)
