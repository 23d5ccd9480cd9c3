/*
 * Reports one modal action under the JSON key action, using the fixed name pullup_swtich_modal
 * passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class PullupSwtichModalReporter(
  @SerializedName("action")
  public val action: String? = null,
) : Reportable("pullup_swtich_modal") {
  /**
   * Only action is compared, and Reportable state is not. Two instances whose action is null are
   * equal, and their hashCode is 0.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PullupSwtichModalReporter) return false
    if (action != other.action) return false
    return true
  }

  override fun hashCode(): Int {
    return action?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "PullupSwtichModalReporter(action=$action)"
  }

  public annotation class Action {
    public companion object
  }
}
