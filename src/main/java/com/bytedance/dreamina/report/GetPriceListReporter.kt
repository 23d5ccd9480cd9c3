/*
 * Carries the outcome of one request as immutable constructor properties, all nullable with null
 * defaults, so a caller can pass only the ones it has. It passes a fixed string to Reportable.
 * equals, hashCode and toString cover the same ten properties, so objects that compare equal also
 * hash equal, and a property added later must go into all three to keep that.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class GetPriceListReporter(
  @SerializedName("cost_time")
  val costTime: Long? = null,
  @SerializedName("error_code")
  val errorCode: String? = null,
  @SerializedName("error_msg")
  val errorMsg: String? = null,
  @SerializedName("is_cache")
  val isCache: Boolean? = null,
  @SerializedName("is_error")
  val isError: Boolean? = null,
  @SerializedName("log_id")
  val logId: String? = null,
  @SerializedName("path")
  val path: String? = null,
  @SerializedName("product_count")
  val productCount: Long? = null,
  @SerializedName("scene")
  val scene: String? = null,
  @SerializedName("stage")
  val stage: String? = null
): Reportable("get_price_list") {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetPriceListReporter) return false

    if (costTime != other.costTime) return false
    if (errorCode != other.errorCode) return false
    if (errorMsg != other.errorMsg) return false
    if (isCache != other.isCache) return false
    if (isError != other.isError) return false
    if (logId != other.logId) return false
    if (path != other.path) return false
    if (productCount != other.productCount) return false
    if (scene != other.scene) return false
    if (stage != other.stage) return false

    return true
  }

  /**
   * With every property null, each step adds 0 and the hash is 0. A Boolean adds 1231 for true and
   * 1237 for false, and a small nonnegative Long such as productCount 5 adds 5.
   */
  override fun hashCode(): Int {
    var result = costTime?.hashCode() ?: 0
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (errorMsg?.hashCode() ?: 0)
    result = 31 * result + (isCache?.hashCode() ?: 0)
    result = 31 * result + (isError?.hashCode() ?: 0)
    result = 31 * result + (logId?.hashCode() ?: 0)
    result = 31 * result + (path?.hashCode() ?: 0)
    result = 31 * result + (productCount?.hashCode() ?: 0)
    result = 31 * result + (scene?.hashCode() ?: 0)
    result = 31 * result + (stage?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetPriceListReporter(costTime=$costTime, errorCode=$errorCode, errorMsg=$errorMsg, isCache=$isCache, isError=$isError, logId=$logId, path=$path, productCount=$productCount, scene=$scene, stage=$stage)"
  }
}
