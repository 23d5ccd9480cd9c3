/*
 * Models a share_result report built through a constructor of eight immutable values, none with
 * defaults. enterFrom and result are required strings, code and subCode are nullable Longs, and
 * the ids and reason are nullable strings. The event name goes to Reportable, and equals, hashCode
 * and toString cover all eight values in declaration order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareResultReporter(
    /**
     * 错误码
     */
    @SerializedName("code")
    val code: Long?,

    /**
     * 入口
     * @see com.bytedance.dreamina.report.ShareResultReporter.EnterFrom
     */
    @SerializedName("enter_from")
    val enterFrom: String,

    /**
     * 图片 id
     */
    @SerializedName("picture_id")
    val pictureId: String?,

    /**
     * 失败原因
     */
    @SerializedName("reason")
    val reason: String?,

    /**
     * 结果
     * @see com.bytedance.dreamina.report.ShareResultReporter.Result
     */
    @SerializedName("result")
    val result: String,

    /**
     * 子错误码
     */
    @SerializedName("sub_code")
    val subCode: Long?,

    /**
     * 模板 id
     */
    @SerializedName("template_id")
    val templateId: String?,

    /**
     * 视频 id
     */
    @SerializedName("video_id")
    val videoId: String?
) : Reportable("share_result") {
    /**
     * code and subCode are Long? values compared with ==. Equal numbers therefore match by value,
     * and two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareResultReporter) return false

        if (code != other.code) return false
        if (enterFrom != other.enterFrom) return false
        if (pictureId != other.pictureId) return false
        if (reason != other.reason) return false
        if (result != other.result) return false
        if (subCode != other.subCode) return false
        if (templateId != other.templateId) return false
        if (videoId != other.videoId) return false

        return true
    }

    /**
     * The local is named result1 because result is already a property. Inside this method, plain
     * result refers to that property, whose hash enters at the fifth step. A null code, pictureId,
     * reason, subCode, templateId or videoId adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result1 = code?.hashCode() ?: 0
        result1 = 31 * result1 + enterFrom.hashCode()
        result1 = 31 * result1 + (pictureId?.hashCode() ?: 0)
        result1 = 31 * result1 + (reason?.hashCode() ?: 0)
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + (subCode?.hashCode() ?: 0)
        result1 = 31 * result1 + (templateId?.hashCode() ?: 0)
        result1 = 31 * result1 + (videoId?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "ShareResultReporter(code=$code, enterFrom=$enterFrom, pictureId=$pictureId, reason=$reason, result=$result, subCode=$subCode, templateId=$templateId, videoId=$videoId)"
    }

    /**
     * EnterFrom and Result declare no members. They are only referenced from the KDoc of the
     * matching properties.
     */
    interface EnterFrom {
        companion object
    }

    interface Result {
        companion object
    }

}
