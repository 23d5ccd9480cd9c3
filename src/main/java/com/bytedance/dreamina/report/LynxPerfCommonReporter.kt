/*
 * Holds one report record of 17 properties, costTime as Long? and the other 16 as String?, each
 * tied by a Gson @SerializedName to a JSON key, and passes null to the Reportable constructor. The
 * properties are mutable, start as null and are set after construction. equals and hashCode cover
 * all 17 in the same order, so records that compare equal always hash alike, and toString prints
 * every one.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxPerfCommonReporter protected constructor() : Reportable(null) {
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

    /**
     * errCode is a String?, not a number, so codes compare as text: "01" and "1" differ in equals.
     */
    @SerializedName("err_code")
    var errCode: String? = null

    @SerializedName("err_msg")
    var errMsg: String? = null

    @SerializedName("err_type")
    var errType: String? = null

    @SerializedName("event_name")
    var eventName: String? = null

    @SerializedName("event_type")
    var eventType: String? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("gecko_bundle")
    var geckoBundle: String? = null

    @SerializedName("gecko_channel")
    var geckoChannel: String? = null

    @SerializedName("lynx_version")
    var lynxVersion: String? = null

    @SerializedName("release")
    var release: String? = null

    @SerializedName("stage")
    var stage: String? = null

    /**
     * Returns true at once for the same instance and false for null or another class. Otherwise it
     * returns false at the first of the 17 properties whose values differ under null-safe ==, so
     * two records with every property null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPerfCommonReporter) return false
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
        if (lynxVersion != other.lynxVersion) return false
        if (release != other.release) return false
        if (stage != other.stage) return false
        return true
    }

    /**
     * Seeds from costTime, where Long.hashCode is (value xor (value ushr 32)).toInt(). So costTime
     * 5 starts result at 5, and a null custom1 then makes it 155. A null eventName hashes as 0,
     * like every other null property.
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
        // The event name is hashed null-safely, like the other properties
        result = result * 31 + (eventName?.hashCode() ?: 0)
        result = result * 31 + (eventType?.hashCode() ?: 0)
        result = result * 31 + (extra?.hashCode() ?: 0)
        result = result * 31 + (geckoBundle?.hashCode() ?: 0)
        result = result * 31 + (geckoChannel?.hashCode() ?: 0)
        result = result * 31 + (lynxVersion?.hashCode() ?: 0)
        result = result * 31 + (release?.hashCode() ?: 0)
        result = result * 31 + (stage?.hashCode() ?: 0)
        // A record with every property null returns 0 here. Changing any var afterwards changes
        // the hash, so a record must not be changed while it is a key in a hashed collection.
        return result
    }

    /**
     * The literal is split right after geckoChannel=, but the pieces join into one string, so the
     * output still reads geckoChannel=<value>.
     */
    override fun toString(): String {
        return "LynxPerfCommonReporter(costTime=$costTime, custom1=$custom1, custom2=$custom2, did=$did" +
            ", enterFrom=$enterFrom, env=$env, errCode=$errCode, errMsg=$errMsg, errType=$errType" +
            ", eventName=$eventName, eventType=$eventType, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=" +
            "$geckoChannel, lynxVersion=$lynxVersion, release=$release, stage=$stage)"
    }

}
