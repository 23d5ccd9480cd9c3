/*
 * Wraps a single lateinit action field, serialized under the key "action". equals, hashCode and
 * toString all depend on it and throw UninitializedPropertyAccessException until it is assigned.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DeleteAccountPageReporter protected constructor() : Reportable(null) {
  @SerializedName("action")
  lateinit var action: String

  annotation class Action {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountPageReporter) return false
    if (this.action != other.action) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // With one field, the result is 31*0 + action.hashCode(), the action string's own hash.
    result = 31 * result + this.action.hashCode()
    return result
  }

  override fun toString(): String {
    return "DeleteAccountPageReporter(action=${this.action})"
  }
}
