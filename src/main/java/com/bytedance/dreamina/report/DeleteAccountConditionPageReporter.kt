/*
 * Holds a delete-account condition page report with a required lateinit action and an optional
 * conditionType, both mapped to JSON keys by @SerializedName. equals, hashCode and toString read
 * action, so they throw until it is set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DeleteAccountConditionPageReporter protected constructor() : Reportable(null) {
  @SerializedName("action")
  lateinit var action: String

  @SerializedName("condition_type")
  var conditionType: String? = null

  annotation class Action {
    companion object
  }

  annotation class ConditionType {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountConditionPageReporter) return false
    if (this.action != other.action) return false
    if (this.conditionType != other.conditionType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + this.action.hashCode()
    // Example: action "a" (String hash 97) and a null conditionType give 31*97 + 0 = 3007.
    result = 31 * result + (this.conditionType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DeleteAccountConditionPageReporter(action=${this.action}, conditionType=${this.conditionType})"
  }
}
