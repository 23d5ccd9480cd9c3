/*
 * Holds a required lateinit status plus an optional errorCode and failInfo, all mapped to JSON
 * keys by Gson. equals, hashCode and toString cover the three fields in order and throw until
 * status is set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DeleteAccountStatusReporter protected constructor() : Reportable(null) {
  @SerializedName("error_code")
  var errorCode: Long? = null

  @SerializedName("fail_info")
  var failInfo: String? = null

  @SerializedName("status")
  lateinit var status: String

  annotation class Status {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountStatusReporter) return false
    if (this.errorCode != other.errorCode) return false
    if (this.failInfo != other.failInfo) return false
    if (this.status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // A set errorCode hashes through Long.hashCode and a null one adds 0. An errorCode of 0 and a
    // null errorCode therefore hash alike, while equals tells them apart.
    result = 31 * result + (this.errorCode?.hashCode() ?: 0)
    result = 31 * result + (this.failInfo?.hashCode() ?: 0)
    result = 31 * result + this.status.hashCode()
    return result
  }

  override fun toString(): String {
    return "DeleteAccountStatusReporter(errorCode=${this.errorCode}, failInfo=${this.failInfo}, status=${this.status})"
  }
}
