/*
 * Serializable benefit flag; a missing "unlocked" key decodes as false.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserBenefitInfo(
    @SerialName("unlocked")
    val unlocked: Boolean = false
)
