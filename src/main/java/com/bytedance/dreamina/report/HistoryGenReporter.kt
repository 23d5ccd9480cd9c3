/*
 * Describes one history load as immutable constructor properties and passes a fixed string to
 * Reportable. filterType, scene, source and status have no default and are non-null, so every
 * caller must supply them, while the other seven are nullable and default to null. equals,
 * hashCode and toString cover all eleven properties in one order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class HistoryGenReporter(
  @SerializedName("cost_time")
  val costTime: Long? = null,
  @SerializedName("error_code")
  val errorCode: Long? = null,
  @SerializedName("error_msg")
  val errorMsg: String? = null,
  @SerializedName("filter_type")
  val filterType: String,
  @SerializedName("is_user_vip")
  val isUserVip: Long? = null,
  @SerializedName("log_id")
  val logId: String? = null,
  @SerializedName("record_count")
  val recordCount: Long? = null,
  @SerializedName("scene")
  val scene: String,
  @SerializedName("source")
  val source: String,
  @SerializedName("status")
  val status: String,
  @SerializedName("underlying_error_code")
  val underlyingErrorCode: Long? = null
): Reportable("history_gen") {

  /**
   * The three annotations match the required scene, source and status properties, with none for
   * filterType, and each has no parameters and an empty companion object.
   */
  annotation class Scene {
    companion object
  }

  annotation class Source {
    companion object
  }

  annotation class Status {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HistoryGenReporter) return false

    if (costTime != other.costTime) return false
    if (errorCode != other.errorCode) return false
    if (errorMsg != other.errorMsg) return false
    if (filterType != other.filterType) return false
    if (isUserVip != other.isUserVip) return false
    if (logId != other.logId) return false
    if (recordCount != other.recordCount) return false
    if (scene != other.scene) return false
    if (source != other.source) return false
    if (status != other.status) return false
    if (underlyingErrorCode != other.underlyingErrorCode) return false

    return true
  }

  /**
   * The four required Strings are hashed directly, since Kotlin keeps them non-null, and the
   * nullable properties add 0 when null. A report with only the required four set therefore gets a
   * hash that depends on those four alone.
   */
  override fun hashCode(): Int {
    var result = costTime?.hashCode() ?: 0
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (errorMsg?.hashCode() ?: 0)
    result = 31 * result + filterType.hashCode()
    result = 31 * result + (isUserVip?.hashCode() ?: 0)
    result = 31 * result + (logId?.hashCode() ?: 0)
    result = 31 * result + (recordCount?.hashCode() ?: 0)
    result = 31 * result + scene.hashCode()
    result = 31 * result + source.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + (underlyingErrorCode?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HistoryGenReporter(costTime=$costTime, errorCode=$errorCode, errorMsg=$errorMsg, filterType=$filterType, isUserVip=$isUserVip, logId=$logId, recordCount=$recordCount, scene=$scene, source=$source, status=$status, underlyingErrorCode=$underlyingErrorCode)"
  }
}
