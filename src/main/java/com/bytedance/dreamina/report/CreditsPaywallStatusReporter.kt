/*
 * Describes one credits paywall status report as an immutable value built through its constructor.
 * It has eight nullable vals, each defaulting to null and mapped to a JSON key by @SerializedName.
 * Unlike the lateinit reporters here, an instance made with no arguments is complete, so equals,
 * hashCode and toString never hit an uninitialized field. Null fields compare equal to each other
 * and hash as 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes a fixed event string to Reportable, where the other reporters shown pass null.
 */
class CreditsPaywallStatusReporter(
  @SerializedName("action")
  val action: String? = null,
  @SerializedName("cost_time")
  val costTime: Long? = null,
  @SerializedName("enter_id")
  val enterId: String? = null,
  @SerializedName("extra")
  val extra: String? = null,
  @SerializedName("result")
  val result: Long? = null,
  @SerializedName("scene")
  val scene: String? = null,
  @SerializedName("sub_page")
  val subPage: String? = null,
  @SerializedName("time")
  val time: Long? = null,
) : Reportable("credits_paywall_status") {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreditsPaywallStatusReporter) return false
    if (this.action != other.action) return false
    if (this.costTime != other.costTime) return false
    if (this.enterId != other.enterId) return false
    if (this.extra != other.extra) return false
    if (this.result != other.result) return false
    if (this.scene != other.scene) return false
    if (this.subPage != other.subPage) return false
    if (this.time != other.time) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (this.action?.hashCode() ?: 0)
    // Long? values hash through Long.hashCode. Example: with action null the result is 31*0 + 0 =
    // 0, and a costTime of 5 then gives 31*0 + 5 = 5.
    result = 31 * result + (this.costTime?.hashCode() ?: 0)
    result = 31 * result + (this.enterId?.hashCode() ?: 0)
    result = 31 * result + (this.extra?.hashCode() ?: 0)
    result = 31 * result + (this.result?.hashCode() ?: 0)
    result = 31 * result + (this.scene?.hashCode() ?: 0)
    result = 31 * result + (this.subPage?.hashCode() ?: 0)
    result = 31 * result + (this.time?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "CreditsPaywallStatusReporter(action=${this.action}, costTime=${this.costTime}, enterId=${this.enterId}, extra=${this.extra}, result=${this.result}, scene=${this.scene}, subPage=${this.subPage}, time=${this.time})"
  }
}
