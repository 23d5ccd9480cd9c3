/*
 * Wraps one Gson-mapped lateinit status string and compares, hashes and prints by that value
 * alone. A nested enum gives the fail and success wire strings.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TouristAssetsMigrateReporter protected constructor() : Reportable(null) {

  @SerializedName("status")
  lateinit var status: String

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TouristAssetsMigrateReporter) {
      return false
    }

    if (status != other.status) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Equal statuses give equal hashes, which matches equals; like equals, this throws if status
    // was never assigned.
    return status.hashCode()
  }


  override fun toString(): String {
    return("""TouristAssetsMigrateReporter(status=$status)""")
  }

  enum class Status {
    @SerializedName("fail")
    Fail,
    @SerializedName("success")
    Success,
    ;

    companion object
  }
}
