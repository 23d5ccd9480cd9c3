/*
 * Holds six Gson-mapped strings. curRegionStr, curSourceStr and ttpRegionEventScene are lateinit
 * and must be assigned after construction, while lastRegionStr, lastSourceStr and updateType may
 * stay null. equals and hashCode walk all six in declaration order, and toString prints them. All
 * three read the lateinit fields, so they throw until those are set. No nested enum limits any of
 * the values.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TtpRegionRelatedReporter protected constructor() : Reportable(null) {

  @SerializedName("cur_region_str")
  lateinit var curRegionStr: String

  @SerializedName("cur_source_str")
  lateinit var curSourceStr: String

  /**
   * Nullable, so it may be left unset; in hashCode, null contributes 0.
   */
  @SerializedName("last_region_str")
  var lastRegionStr: String? = null

  @SerializedName("last_source_str")
  var lastSourceStr: String? = null

  @SerializedName("ttp_region_event_scene")
  lateinit var ttpRegionEventScene: String

  @SerializedName("update_type")
  var updateType: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TtpRegionRelatedReporter) {
      return false
    }

    if (curRegionStr != other.curRegionStr) {
      return false
    }

    if (curSourceStr != other.curSourceStr) {
      return false
    }

    if (lastRegionStr != other.lastRegionStr) {
      return false
    }

    if (lastSourceStr != other.lastSourceStr) {
      return false
    }

    if (ttpRegionEventScene != other.ttpRegionEventScene) {
      return false
    }

    if (updateType != other.updateType) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = curRegionStr.hashCode()
    result = 31 * result + curSourceStr.hashCode()
    // Example: with lastRegionStr null and a running result of 2, this step yields 31*2+0 = 62.
    result = 31 * result + (lastRegionStr?.hashCode() ?: 0)
    result = 31 * result + (lastSourceStr?.hashCode() ?: 0)
    result = 31 * result + ttpRegionEventScene.hashCode()
    result = 31 * result + (updateType?.hashCode() ?: 0)
    return result
  }


  /**
   * The template reads each lateinit field, so printing before assignment throws instead of
   * showing null.
   */
  override fun toString(): String {
    return("""TtpRegionRelatedReporter(curRegionStr=$curRegionStr, curSourceStr=$curSourceStr, lastRegionStr=$lastRegionStr, lastSourceStr=$lastSourceStr, ttpRegionEventScene=$ttpRegionEventScene, updateType=$updateType)""")
  }
}
