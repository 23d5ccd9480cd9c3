/*
 * Serializable record pairing a role string with a validity duration under snake_case serial
 * names.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing valid_duration decodes as 0, but role must be present.
 */
@Serializable
data class OneOffInfo (
    @SerialName("role")
    val role: String,

    @SerialName("valid_duration")
    val validDuration: Long = 0L
)
