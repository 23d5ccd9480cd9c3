/*
 * Decodes a qualification flag and its expire_at value from JSON; missing keys leave false and 0.
 */
package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorIncentive(
  @SerialName("has_7_day_capcut_pro_qualification") val hasQualification: Boolean = false,
  @SerialName("expire_at") val date: Long = 0,
) {
  companion object
}
