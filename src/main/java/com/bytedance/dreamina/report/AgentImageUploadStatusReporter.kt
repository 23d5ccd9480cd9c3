/*
 * Reports the outcome of an agent image upload under the tag agent_image_upload_status. Only
 * status is required, the timing and error fields default to null, and image_size defaults to 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * AI小助理-上传图片结果埋点
 *
 * AI小助理-上传图片结果（埋点不区分是批量上传还是单张）
 */
data class AgentImageUploadStatusReporter protected constructor (
  /**
   * 从开始上传到上传结束之间的耗时（单位：毫秒）
   */
  @SerializedName("cost_time")
  val costTime: Long? = null,
  /**
   * 上传失败 返回的错误码
   */
  @SerializedName("error_code")
  val errorCode: Long? = null,
  /**
   * 上传失败返回的 错误描述 （若有）
   */
  @SerializedName("error_msg")
  val errorMsg: String? = null,
  /**
   * 上传图片的 大小（单位：Byte）
   */
  @SerializedName("image_size")
  val imageSize: Long = 0,
  /**
   * 上传状态
   *     见 com.bytedance.dreamina.report.AgentImageUploadStatusReporter.Status
   */
  @SerializedName("status")
  val status: String
) : Reportable(tag="agent_image_upload_status") {
  /**
   * An empty, uninstantiable holder that the status field's doc points to.
   */
  class Status private constructor() {
    companion object
  }
}
