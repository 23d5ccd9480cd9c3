/*
 * Immutable record of fifteen nullable values describing a recovery attempt: error codes and
 * messages from the channel and elsewhere, a cost time, a version, a pay type, a payment channel,
 * a scene and a status. It passes the fixed string "iap_recover_status" to the Reportable
 * constructor, unlike the other two reporters, which pass null. Gson's SerializedName binds each
 * value to a snake_case key. equals, hashCode and toString all read the fifteen fields in
 * declaration order. Because every field is a val, an instance's equality and hash cannot change
 * after construction.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so callers name only what they know. For example,
 * IapRecoverStatusReporter(status = s, costTime = 120) leaves the other thirteen fields null.
 */
class IapRecoverStatusReporter(
    /** 渠道错误码 */
    @SerializedName("channel_error_code")  val channelErrorCode: String? = null,
    /** 渠道错误信息 */
    @SerializedName("channel_error_msg")  val channelErrorMsg: String? = null,
    /** 渠道原始错误码 */
    @SerializedName("channel_ori_error_code")  val channelOriErrorCode: String? = null,
    /** 渠道原始错误信息 */
    @SerializedName("channel_ori_error_msg")  val channelOriErrorMsg: String? = null,
    /** 耗时 */
    @SerializedName("cost_time")  val costTime: Long? = null,
    /** 详细错误码 */
    @SerializedName("detail_code")  val detailCode: String? = null,
    /** 错误码 */
    @SerializedName("error_code")  val errorCode: String? = null,
    /** 错误信息 */
    @SerializedName("error_msg")  val errorMsg: String? = null,
    /** 额外错误码 */
    @SerializedName("extra_error_code")  val extraErrorCode: String? = null,
    /** 额外错误信息 */
    @SerializedName("extra_error_msg")  val extraErrorMsg: String? = null,
    /** iap版本号 */
    @SerializedName("iap_version")  val iapVersion: String? = null,
    /** 购买类型 */
    @SerializedName("pay_type")  val payType: String? = null,
    /** 支付渠道 */
    @SerializedName("payment_channel")  val paymentChannel: String? = null,
    /** 场景 */
    @SerializedName("scene")  val scene: String? = null,
    /** 状态 */
    @SerializedName("status")  val status: String? = null): Reportable("iap_recover_status") {



    /**
     * Compares all fifteen fields with ==, where null equals null; it stops at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IapRecoverStatusReporter) return false

        if (channelErrorCode != other.channelErrorCode) return false
        if (channelErrorMsg != other.channelErrorMsg) return false
        if (channelOriErrorCode != other.channelOriErrorCode) return false
        if (channelOriErrorMsg != other.channelOriErrorMsg) return false
        // costTime is a boxed Long, but == compares by value, so two separate boxes holding 120
        // are equal.
        if (costTime != other.costTime) return false
        if (detailCode != other.detailCode) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (extraErrorCode != other.extraErrorCode) return false
        if (extraErrorMsg != other.extraErrorMsg) return false
        if (iapVersion != other.iapVersion) return false
        if (payType != other.payType) return false
        if (paymentChannel != other.paymentChannel) return false
        if (scene != other.scene) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0 at each step. If only status is set, every earlier step stays
        // 31 * 0 + 0 = 0, and the result is just status.hashCode().
        var result = channelErrorCode?.hashCode() ?: 0
        result = 31 * result + (channelErrorMsg?.hashCode() ?: 0)
        result = 31 * result + (channelOriErrorCode?.hashCode() ?: 0)
        result = 31 * result + (channelOriErrorMsg?.hashCode() ?: 0)
        result = 31 * result + (costTime?.hashCode() ?: 0)
        result = 31 * result + (detailCode?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (extraErrorCode?.hashCode() ?: 0)
        result = 31 * result + (extraErrorMsg?.hashCode() ?: 0)
        result = 31 * result + (iapVersion?.hashCode() ?: 0)
        result = 31 * result + (payType?.hashCode() ?: 0)
        result = 31 * result + (paymentChannel?.hashCode() ?: 0)
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Unset fields print as "null"; nothing here throws, since no field is lateinit.
     */
    override fun toString(): String {
        return "IapRecoverStatusReporter(channelErrorCode=$channelErrorCode, channelErrorMsg=$channelErrorMsg, channelOriErrorCode=$channelOriErrorCode, channelOriErrorMsg=$channelOriErrorMsg, costTime=$costTime, detailCode=$detailCode, errorCode=$errorCode, errorMsg=$errorMsg, extraErrorCode=$extraErrorCode, extraErrorMsg=$extraErrorMsg, iapVersion=$iapVersion, payType=$payType, paymentChannel=$paymentChannel, scene=$scene, status=$status)"
    }

    /**
     * Status has no members; its empty companion object only lets extensions be declared as
     * Status.x.
     */
    class Status {
        companion object
    }
}
