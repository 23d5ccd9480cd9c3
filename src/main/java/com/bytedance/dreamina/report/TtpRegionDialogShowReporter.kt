/*
 * Holds an immutable Gson-mapped pair: an optional region string and an optional Long, both set
 * through the constructor and defaulting to null. The string "ttp_region_dialog_show" is passed to
 * Reportable. With no lateinit fields, equals, hashCode and toString work straight after
 * construction.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TtpRegionDialogShowReporter(
  @SerializedName("cur_region_str")
  val curRegionStr: String? = null,
  @SerializedName("is_login")
  val isLogin: Long? = null
) : Reportable("ttp_region_dialog_show") {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TtpRegionDialogShowReporter) {
      return false
    }

    if (curRegionStr != other.curRegionStr) {
      return false
    }

    if (isLogin != other.isLogin) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Worked example: with curRegionStr null and isLogin 1L, result starts at 0 and the next step
    // gives 31*0+1 = 1.
    var result = curRegionStr?.hashCode() ?: 0
    result = 31 * result + (isLogin?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String =
      """TtpRegionDialogShowReporter(curRegionStr=$curRegionStr, isLogin=$isLogin)"""
}
