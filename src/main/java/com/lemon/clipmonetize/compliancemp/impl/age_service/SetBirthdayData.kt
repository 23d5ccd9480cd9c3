/*
 * Holds the birthday-submission result read by kotlinx.serialization, and maps snake_case JSON
 * keys to properties. The three deadline and link fields may be null.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetBirthdayData(
  @SerialName("is_u13")
  val isU13: Boolean,
  @SerialName("user_status")
  val userStatus: String,
  @SerialName("appeal_ddl")
  val appealDdl: String?,
  @SerialName("delete_ddl")
  val deleteDdl: String?,
  @SerialName("dyd_link")
  val dydLink: String?
)
