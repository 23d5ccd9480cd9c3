/*
 * Mutable record of eighteen Gson-keyed properties that passes null to Reportable and is filled by
 * assignment after the no-argument construction. Only eventName has no default: it is lateinit, so
 * equals, hashCode and toString throw until it is set. isUserVip is a non-null Long starting at 0,
 * and every other property is nullable and starts null. equals, hashCode and toString each cover
 * all eighteen properties in the same order, so equal instances always produce equal hashes.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * No constructor arguments, so every property is assigned afterwards through its var.
 */
class LynxCommonReporter protected constructor(): Reportable(null)
{

    @SerializedName("cost_time")
    var costTime: Long? = null
    @SerializedName("custom_1")
    var custom1: String? = null
    @SerializedName("custom_2")
    var custom2: String? = null
    @SerializedName("did")
    var did: String? = null
    @SerializedName("enter_from")
    var enterFrom: String? = null
    @SerializedName("env")
    var env: String? = null
    @SerializedName("err_code")
    var errCode: String? = null
    @SerializedName("err_msg")
    var errMsg: String? = null
    @SerializedName("err_type")
    var errType: String? = null
    /**
     * Must be assigned before equals, hashCode or toString runs, because each reads it without a
     * check. equals reads it only after the identity check passes.
     */
    @SerializedName("event_name")
    lateinit var eventName: String
    @SerializedName("event_type")
    var eventType: String? = null
    @SerializedName("extra")
    var extra: String? = null
    @SerializedName("gecko_bundle")
    var geckoBundle: String? = null
    @SerializedName("gecko_channel")
    var geckoChannel: String? = null
    /**
     * This is a non-null Long defaulting to 0, so unlike the nullable properties it always holds a
     * number when serialized.
     */
    @SerializedName("is_user_vip")
    var isUserVip: Long = 0
    @SerializedName("lynx_version")
    var lynxVersion: String? = null
    @SerializedName("release")
    var release: String? = null
    @SerializedName("stage")
    var stage: String? = null

    /**
     * Compares all eighteen properties pairwise with !=. For the nullable ones, two nulls count as
     * equal, and an unset eventName on either side throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxCommonReporter) return false
        if (costTime != other.costTime) return false
        if (custom1 != other.custom1) return false
        if (custom2 != other.custom2) return false
        if (did != other.did) return false
        if (enterFrom != other.enterFrom) return false
        if (env != other.env) return false
        if (errCode != other.errCode) return false
        if (errMsg != other.errMsg) return false
        if (errType != other.errType) return false
        if (eventName != other.eventName) return false
        if (eventType != other.eventType) return false
        if (extra != other.extra) return false
        if (geckoBundle != other.geckoBundle) return false
        if (geckoChannel != other.geckoChannel) return false
        if (isUserVip != other.isUserVip) return false
        if (lynxVersion != other.lynxVersion) return false
        if (release != other.release) return false
        if (stage != other.stage) return false
        return true
    }

    /**
     * Each nullable property adds 0 when null, and an isUserVip of 0 also hashes to 0. With only
     * eventName set, the result is eventName.hashCode() times 31 to the eighth power, wrapped to
     * Int.
     */
    override fun hashCode(): Int {
        var result = costTime?.hashCode() ?: 0
        result = result * 31 + (custom1?.hashCode() ?: 0)
        result = result * 31 + (custom2?.hashCode() ?: 0)
        result = result * 31 + (did?.hashCode() ?: 0)
        result = result * 31 + (enterFrom?.hashCode() ?: 0)
        result = result * 31 + (env?.hashCode() ?: 0)
        result = result * 31 + (errCode?.hashCode() ?: 0)
        result = result * 31 + (errMsg?.hashCode() ?: 0)
        result = result * 31 + (errType?.hashCode() ?: 0)
        result = result * 31 + eventName.hashCode()
        result = result * 31 + (eventType?.hashCode() ?: 0)
        result = result * 31 + (extra?.hashCode() ?: 0)
        result = result * 31 + (geckoBundle?.hashCode() ?: 0)
        result = result * 31 + (geckoChannel?.hashCode() ?: 0)
        result = result * 31 + isUserVip.hashCode()
        result = result * 31 + (lynxVersion?.hashCode() ?: 0)
        result = result * 31 + (release?.hashCode() ?: 0)
        result = result * 31 + (stage?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, so this throws too while eventName is unset.
     */
    override fun toString(): String =
        "LynxCommonReporter(costTime=$costTime, custom1=$custom1, custom2=$custom2, did=$did, enterFrom=$enterFrom" +
            ", env=$env, errCode=$errCode, errMsg=$errMsg, errType=$errType, eventName=$eventName" +
            ", eventType=$eventType, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel" +
            ", isUserVip=$isUserVip, lynxVersion=$lynxVersion, release=$release, stage=$stage)"
}
