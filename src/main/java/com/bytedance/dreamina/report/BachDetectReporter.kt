/*
 * Immutable detection-result record: all ten constructor arguments must be passed, since none has
 * a default, though costTime, errorCode and errorMsg may be null. It passes "bach_detect" to
 * Reportable and gets generated equals, hashCode, toString and copy.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class BachDetectReporter(
    @SerializedName("cost_time")
    val costTime: Long?,
    @SerializedName("detect_result_face")
    val detectResultFace: Long,
    @SerializedName("detect_result_gender")
    val detectResultGender: Long,
    @SerializedName("detect_result_skeleton")
    val detectResultSkeleton: Long,
    @SerializedName("detect_type")
    val detectType: String,
    @SerializedName("error_code")
    val errorCode: Long?,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("image_height")
    val imageHeight: Long,
    @SerializedName("image_width")
    val imageWidth: Long,
    @SerializedName("status")
    val status: String
) : Reportable("bach_detect")
