/*
 * Reports the result of reference-image preprocessing under the event name ref_image_effect, as an
 * immutable value built through its constructor. The constructor requires enterFrom, fromPage and
 * referenceSet and defaults the other twelve fields to null. Among those are per-stage timings
 * (face detection, cropping, mask generation, pose detection, download, upload) and error details.
 * Five nested interfaces are named after string fields, and equals, hashCode and toString cover
 * all fifteen properties in declaration order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * enterFrom, fromPage and referenceSet have no default, so every caller must pass them, usually by
 * name because they sit between defaulted parameters.
 */
class RefImageEffectReporter(
    @SerializedName("cost_time")
    val costTime: Long? = null,
    /**
     * 参考图素材入口/ref_image的入口
     */
    @SerializedName("enter_from")
    val enterFrom: String,
    /**
     * 错误码
     */
    @SerializedName("error_code")
    val errorCode: Long? = null,
    /**
     * 错误信息
     */
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    /**
     * 角色检测耗时
     */
    @SerializedName("face_detect_cost")
    val faceDetectCost: Long? = null,
    /**
     * 角色图裁切耗时
     */
    @SerializedName("face_zip_cost")
    val faceZipCost: Long? = null,
    /**
     * 带参考图功能请求的来源
     */
    @SerializedName("from_page")
    val fromPage: String,
    /**
     * 图片下载耗时
     */
    @SerializedName("image_load_time")
    val imageLoadTime: Long? = null,
    /**
     * 服务端日志ID
     */
    @SerializedName("log_id")
    val logId: String? = null,
    /**
     * 蒙版图生成耗时
     */
    @SerializedName("mask_image_cost")
    val maskImageCost: Long? = null,
    /**
     * 姿态检测耗时
     */
    @SerializedName("pose_detect_cost")
    val poseDetectCost: Long? = null,
    /**
     * 参考图预处理状态
     */
    @SerializedName("preprocess_status")
    val preprocessStatus: String? = null,
    /**
     * 参考图片组
     */
    @SerializedName("reference_set")
    val referenceSet: String,
    /**
     * 操作状态
     */
    @SerializedName("status")
    val status: String? = null,
    /**
     * 图片上传耗时
     */
    @SerializedName("upload_cost")
    val uploadCost: Long? = null
) : Reportable(eventName = "ref_image_effect") {
    /**
     * 参考图素材入口/ref_image的入口
     */
    interface EnterFrom {
        /**
         * Declares no members. Its empty companion object lets extension properties be declared as
         * EnterFrom.Companion.x and referenced as EnterFrom.x, the same pattern the other four
         * nested interfaces follow.
         */
        companion object
    }

    /**
     * 带参考图功能请求的来源
     */
    interface FromPage {
        companion object
    }

    /**
     * 参考图预处理状态
     */
    interface PreprocessStatus {
        companion object
    }

    /**
     * 参考图片组
     */
    interface ReferenceSet {
        companion object
    }

    /**
     * 操作状态
     */
    interface Status {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact-class check: a null other gives a null class, which fails the comparison, so null
        // returns false without a separate test.
        if (javaClass != other?.javaClass) return false

        // Cannot fail after the class check, and it smart-casts other for the field reads below.
        other as RefImageEffectReporter

        if (costTime != other.costTime) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (faceDetectCost != other.faceDetectCost) return false
        if (faceZipCost != other.faceZipCost) return false
        if (fromPage != other.fromPage) return false
        if (imageLoadTime != other.imageLoadTime) return false
        if (logId != other.logId) return false
        if (maskImageCost != other.maskImageCost) return false
        if (poseDetectCost != other.poseDetectCost) return false
        if (preprocessStatus != other.preprocessStatus) return false
        if (referenceSet != other.referenceSet) return false
        if (status != other.status) return false
        if (uploadCost != other.uploadCost) return false

        return true
    }

    /**
     * The three required strings are hashed directly, and the twelve nullable fields add 0 when
     * null. Fourteen multiplications by 31 overflow Int and wrap silently, and the result stays
     * deterministic. Example: enterFrom, fromPage and referenceSet each "a" (hash 97), with
     * everything else null, give 97*31^13 + 97*31^8 + 97*31^2 wrapped to 32 bits.
     */
    override fun hashCode(): Int {
        var result = costTime?.hashCode() ?: 0
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (faceDetectCost?.hashCode() ?: 0)
        result = 31 * result + (faceZipCost?.hashCode() ?: 0)
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (imageLoadTime?.hashCode() ?: 0)
        result = 31 * result + (logId?.hashCode() ?: 0)
        result = 31 * result + (maskImageCost?.hashCode() ?: 0)
        result = 31 * result + (poseDetectCost?.hashCode() ?: 0)
        result = 31 * result + (preprocessStatus?.hashCode() ?: 0)
        result = 31 * result + referenceSet.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (uploadCost?.hashCode() ?: 0)
        return result
    }

    /**
     * Optional fields print as null when unset, while the three required ones always have values.
     */
    override fun toString(): String {
        return "RefImageEffectReporter(costTime=$costTime, enterFrom=$enterFrom, errorCode=$errorCode, errorMsg=$errorMsg, faceDetectCost=$faceDetectCost, faceZipCost=$faceZipCost, fromPage=$fromPage, imageLoadTime=$imageLoadTime, logId=$logId, maskImageCost=$maskImageCost, poseDetectCost=$poseDetectCost, preprocessStatus=$preprocessStatus, referenceSet=$referenceSet, status=$status, uploadCost=$uploadCost)"
    }
}
