/*
 * Carries the same ten nullable strings under the same JSON keys as
 * KeepAliveFromMainProcessReporter, but as a separate type. The Gson output of the two looks
 * alike, yet equality keeps them apart. equals compares the properties one by one, hashCode folds
 * their hashes in the same order, and toString prints them, so the three must change together.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings a property left null is omitted from the serialized JSON, so an
 * unset field produces no key at all.
 */
class KeepAliveFromReporter protected constructor() : Reportable(null) {
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String? = null

    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String? = null

    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String? = null

    @SerializedName("component_name")
    var componentName: String? = null

    @SerializedName("extra_string")
    var extraString: String? = null

    @SerializedName("method")
    var method: String? = null

    @SerializedName("package_name")
    var packageName: String? = null

    @SerializedName("partner_name")
    var partnerName: String? = null

    @SerializedName("session_id")
    var sessionId: String? = null

    @SerializedName("wakeup_aid_and_device_ids")
    var wakeupAidAndDeviceIds: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not marked open, so it can have no subclasses and only an instance of
        // exactly this class gets past this check, which keeps equals symmetric.
        if (other !is KeepAliveFromReporter) return false

        // The checks return at the first differing property, so their order affects only speed,
        // never the result.
        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (componentName != other.componentName) return false
        if (extraString != other.extraString) return false
        if (method != other.method) return false
        if (packageName != other.packageName) return false
        if (partnerName != other.partnerName) return false
        if (sessionId != other.sessionId) return false
        if (wakeupAidAndDeviceIds != other.wakeupAidAndDeviceIds) return false

        return true
    }

    /**
     * Unset (null) fields hash as 0, consistent with equals. Fields fold in declared order: for
     * hashes a, b, c the result is (31*a + b)*31 + c.
     */
    override fun hashCode(): Int {
        var result = allianceSdkPackageName?.hashCode() ?: 0
        result = 31 * result + (allianceSdkVersionCode?.hashCode() ?: 0)
        result = 31 * result + (allianceSdkVersionName?.hashCode() ?: 0)
        result = 31 * result + (componentName?.hashCode() ?: 0)
        result = 31 * result + (extraString?.hashCode() ?: 0)
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (partnerName?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        // Int multiplication wraps silently on overflow, so the final value may be negative. Only
        // consistency with equals matters, not the sign or size.
        result = 31 * result + (wakeupAidAndDeviceIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each template inserts "null" for an unset property, so a property holding the text
        // "null" prints exactly like one left unset.
        return "KeepAliveFromReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, componentName=$componentName, extraString=$extraString, method=$method, packageName=$packageName, partnerName=$partnerName, sessionId=$sessionId, wakeupAidAndDeviceIds=$wakeupAidAndDeviceIds)"
    }
}
