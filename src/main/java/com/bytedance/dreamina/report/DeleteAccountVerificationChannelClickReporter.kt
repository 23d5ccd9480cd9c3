/*
 * Carries one required lateinit platform string, serialized under the key "platform". equals,
 * hashCode and toString are built on it alone, and all three throw
 * UninitializedPropertyAccessException until platform is assigned.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DeleteAccountVerificationChannelClickReporter protected constructor() : Reportable(null) {
  @SerializedName("platform")
  lateinit var platform: String

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountVerificationChannelClickReporter) return false
    if (this.platform != other.platform) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // The hash is simply the platform string's own hash.
    result = 31 * result + this.platform.hashCode()
    return result
  }

  override fun toString(): String {
    return "DeleteAccountVerificationChannelClickReporter(platform=${this.platform})"
  }
}
