/*
 * Pairs a required lateinit platform with an optional Long errorCode, both mapped to JSON keys.
 * equals, hashCode and toString read both and throw until platform is set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DeleteAccountVerificationFailReporter protected constructor() : Reportable(null) {
  @SerializedName("error_code")
  var errorCode: Long? = null

  @SerializedName("platform")
  lateinit var platform: String

  annotation class Platform {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountVerificationFailReporter) return false
    if (this.errorCode != other.errorCode) return false
    if (this.platform != other.platform) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (this.errorCode?.hashCode() ?: 0)
    // The errorCode term is multiplied by 31 here. Example: errorCode 2 and platform "a" give 31*2
    // + 97 = 159.
    result = 31 * result + this.platform.hashCode()
    return result
  }

  override fun toString(): String {
    return "DeleteAccountVerificationFailReporter(errorCode=${this.errorCode}, platform=${this.platform})"
  }
}
