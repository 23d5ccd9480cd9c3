/*
 * Holds three boolean age-check flags and a status string under snake_case JSON keys.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any key is missing.
 */
@Serializable
data class AgeCheckExperimentData(
    @SerialName("is_u13") val isU13: Boolean,
    @SerialName("hit_user_ban_experiment") val hitUserBanExperiment: Boolean,
    @SerialName("user_status") val userStatus: String,
    @SerialName("show_age_verification_popup") val showAgeVerificationPopup: Boolean,
)
