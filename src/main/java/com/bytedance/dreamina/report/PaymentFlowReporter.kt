/*
 * Holds one payment-flow event as 30 mutable properties on top of a Reportable base built with a
 * null argument, and each property is tagged with the JSON key Gson reads or writes for it.
 * Callers fill the properties one by one after construction. Only status is non-nullable; it is
 * declared lateinit, so it must be assigned before equals, hashCode or toString run, because each
 * of them reads it and reading an unset lateinit property throws. The three methods cover the same
 * 30 fields in the same alphabetical order, so a new property must be added to all three to keep
 * equal objects hashing alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor is protected, so code outside the class cannot call
 * PaymentFlowReporter() directly; every property starts as null except status, which starts
 * unassigned.
 */
class PaymentFlowReporter protected constructor() : Reportable(null) {

    @SerializedName("product_type")
    public var productType: String? = null

    @SerializedName("scene")
    public var scene: String? = null

    /**
     * This is the only property with no null default: it stays unassigned until written, and any
     * read before that throws UninitializedPropertyAccessException.
     */
    @SerializedName("status")
    public lateinit var status: String

    @SerializedName("subscribe_type")
    public var subscribeType: String? = null

    /**
     * Nullable Long, so null can mean "not recorded" and stay distinct from a count of 0; costTime
     * works the same way.
     */
    @SerializedName("total_retry_count")
    public var totalRetryCount: Long? = null

    @SerializedName("chang_type")
    public var changType: String? = null

    @SerializedName("channel_error_code")
    public var channelErrorCode: String? = null

    @SerializedName("channel_error_msg")
    public var channelErrorMsg: String? = null

    @SerializedName("channel_order_id")
    public var channelOrderId: String? = null

    @SerializedName("channel_ori_error_code")
    public var channelOriErrorCode: String? = null

    @SerializedName("channel_ori_error_msg")
    public var channelOriErrorMsg: String? = null

    @SerializedName("cost_time")
    public var costTime: Long? = null

    @SerializedName("detail_code")
    public var detailCode: String? = null

    @SerializedName("error_code")
    public var errorCode: String? = null

    @SerializedName("error_code_msg")
    public var errorCodeMsg: String? = null

    @SerializedName("error_msg")
    public var errorMsg: String? = null

    /**
     * Boolean? has three states: true, false, or null when never set. equals treats null as
     * different from false, and hashCode gives each state its own value.
     */
    @SerializedName("exists_order_info")
    public var existsOrderInfo: Boolean? = null

    @SerializedName("extra_error_code")
    public var extraErrorCode: String? = null

    @SerializedName("extra_error_msg")
    public var extraErrorMsg: String? = null

    @SerializedName("iap_version")
    public var iapVersion: String? = null

    @SerializedName("is_auto_renewal")
    public var isAutoRenewal: Boolean? = null

    @SerializedName("is_check_no_network")
    public var isCheckNoNetwork: Boolean? = null

    @SerializedName("is_offer_code")
    public var isOfferCode: Boolean? = null

    @SerializedName("log_id")
    public var logId: String? = null

    @SerializedName("order_id")
    public var orderId: String? = null

    @SerializedName("pay_type")
    public var payType: String? = null

    @SerializedName("payment_channel")
    public var paymentChannel: String? = null

    @SerializedName("payment_id")
    public var paymentId: String? = null

    @SerializedName("process")
    public var process: String? = null

    @SerializedName("product_id")
    public var productId: String? = null

    /**
     * Returns true for the same instance and false for anything that is not a PaymentFlowReporter.
     * Otherwise it compares every property with ==, which is null-safe and compares boxed Long and
     * Boolean values by value, so two reports built separately with the same contents are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFlowReporter) return false

        if (this.changType != other.changType) return false
        if (this.channelErrorCode != other.channelErrorCode) return false
        if (this.channelErrorMsg != other.channelErrorMsg) return false
        if (this.channelOrderId != other.channelOrderId) return false
        if (this.channelOriErrorCode != other.channelOriErrorCode) return false
        if (this.channelOriErrorMsg != other.channelOriErrorMsg) return false
        if (this.costTime != other.costTime) return false
        if (this.detailCode != other.detailCode) return false
        if (this.errorCode != other.errorCode) return false
        if (this.errorCodeMsg != other.errorCodeMsg) return false
        if (this.errorMsg != other.errorMsg) return false
        if (this.existsOrderInfo != other.existsOrderInfo) return false
        if (this.extraErrorCode != other.extraErrorCode) return false
        if (this.extraErrorMsg != other.extraErrorMsg) return false
        if (this.iapVersion != other.iapVersion) return false
        if (this.isAutoRenewal != other.isAutoRenewal) return false
        if (this.isCheckNoNetwork != other.isCheckNoNetwork) return false
        if (this.isOfferCode != other.isOfferCode) return false
        if (this.logId != other.logId) return false
        if (this.orderId != other.orderId) return false
        if (this.payType != other.payType) return false
        if (this.paymentChannel != other.paymentChannel) return false
        if (this.paymentId != other.paymentId) return false
        if (this.process != other.process) return false
        if (this.productId != other.productId) return false
        if (this.productType != other.productType) return false
        if (this.scene != other.scene) return false
        // Reads status on both sides; if either report never assigned it, this line throws instead
        // of returning false.
        if (this.status != other.status) return false
        if (this.subscribeType != other.subscribeType) return false
        if (this.totalRetryCount != other.totalRetryCount) return false

        return true
    }

    /**
     * Folds each property into hash as 31 * hash + field hash, in the same order equals checks
     * them. Kotlin's hashCode on a nullable value gives 0 for null. Example: with every field null
     * and status = "ok", the first 27 steps leave hash at 0, status sets it to "ok".hashCode(),
     * and the two later null fields multiply it by 31 twice, giving "ok".hashCode() * 961.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + changType.hashCode()
        hash = 31 * hash + channelErrorCode.hashCode()
        hash = 31 * hash + channelErrorMsg.hashCode()
        hash = 31 * hash + channelOrderId.hashCode()
        hash = 31 * hash + channelOriErrorCode.hashCode()
        hash = 31 * hash + channelOriErrorMsg.hashCode()
        hash = 31 * hash + costTime.hashCode()
        hash = 31 * hash + detailCode.hashCode()
        hash = 31 * hash + errorCode.hashCode()
        hash = 31 * hash + errorCodeMsg.hashCode()
        hash = 31 * hash + errorMsg.hashCode()
        // A Boolean? adds 1231 for true, 1237 for false and 0 for null.
        hash = 31 * hash + existsOrderInfo.hashCode()
        hash = 31 * hash + extraErrorCode.hashCode()
        hash = 31 * hash + extraErrorMsg.hashCode()
        hash = 31 * hash + iapVersion.hashCode()
        hash = 31 * hash + isAutoRenewal.hashCode()
        hash = 31 * hash + isCheckNoNetwork.hashCode()
        hash = 31 * hash + isOfferCode.hashCode()
        hash = 31 * hash + logId.hashCode()
        hash = 31 * hash + orderId.hashCode()
        hash = 31 * hash + payType.hashCode()
        hash = 31 * hash + paymentChannel.hashCode()
        hash = 31 * hash + paymentId.hashCode()
        hash = 31 * hash + process.hashCode()
        hash = 31 * hash + productId.hashCode()
        hash = 31 * hash + productType.hashCode()
        hash = 31 * hash + scene.hashCode()
        hash = 31 * hash + status.hashCode()
        hash = 31 * hash + subscribeType.hashCode()
        hash = 31 * hash + totalRetryCount.hashCode()
        // Int arithmetic wraps silently, so the result can be negative; it is only meaningful when
        // compared with other hashes.
        return hash
    }

    /**
     * Builds one line that lists all 30 properties in the equals order; null values print as the
     * text null, and an unset status makes the call throw.
     */
    override fun toString(): String {
        return "PaymentFlowReporter(changType=$changType, " +
                "channelErrorCode=$channelErrorCode, " +
                "channelErrorMsg=$channelErrorMsg, " +
                "channelOrderId=$channelOrderId, " +
                "channelOriErrorCode=$channelOriErrorCode, " +
                "channelOriErrorMsg=$channelOriErrorMsg, " +
                "costTime=$costTime, " +
                "detailCode=$detailCode, " +
                "errorCode=$errorCode, " +
                "errorCodeMsg=$errorCodeMsg, " +
                "errorMsg=$errorMsg, " +
                "existsOrderInfo=$existsOrderInfo, " +
                "extraErrorCode=$extraErrorCode, " +
                "extraErrorMsg=$extraErrorMsg, " +
                "iapVersion=$iapVersion, " +
                "isAutoRenewal=$isAutoRenewal, " +
                "isCheckNoNetwork=$isCheckNoNetwork, " +
                "isOfferCode=$isOfferCode, " +
                "logId=$logId, " +
                "orderId=$orderId, " +
                "payType=$payType, " +
                "paymentChannel=$paymentChannel, " +
                "paymentId=$paymentId, " +
                "process=$process, " +
                "productId=$productId, " +
                "productType=$productType, " +
                "scene=$scene, " +
                "status=$status, " +
                "subscribeType=$subscribeType, " +
                "totalRetryCount=$totalRetryCount)"
    }

    /**
     * Status has no fields or methods. Its empty companion object makes PaymentFlowReporter.Status
     * usable as an expression and as a receiver for companion extension functions.
     */
    class Status {
        companion object
    }
}
