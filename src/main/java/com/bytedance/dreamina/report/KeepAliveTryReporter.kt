/*
 * Holds eight nullable strings, the alliance SDK fields, extraString, method, packageName,
 * partnerName and sessionId, serialized by Gson under the annotated keys. It has the same fields
 * as KeepAliveTrySuccessReporter except componentName. equals, hashCode and toString each go over
 * the eight in declared order and must be kept in step when fields change.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * No-argument, non-public constructor: Gson can still build instances through it by reflection,
 * with all eight properties starting as null.
 */
class KeepAliveTryReporter protected constructor() : Reportable(null) {
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String? = null

    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String? = null

    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String? = null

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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A KeepAliveTrySuccessReporter whose componentName is null and whose other fields match
        // is still rejected here, because the types differ.
        if (other !is KeepAliveTryReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (extraString != other.extraString) return false
        if (method != other.method) return false
        if (packageName != other.packageName) return false
        if (partnerName != other.partnerName) return false
        if (sessionId != other.sessionId) return false

        return true
    }

    /**
     * Unset (null) fields hash as 0, consistent with equals. For field hashes a, b, c the fold
     * gives (31*a + b)*31 + c.
     */
    override fun hashCode(): Int {
        var result = allianceSdkPackageName?.hashCode() ?: 0
        result = 31 * result + (allianceSdkVersionCode?.hashCode() ?: 0)
        result = 31 * result + (allianceSdkVersionName?.hashCode() ?: 0)
        result = 31 * result + (extraString?.hashCode() ?: 0)
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (partnerName?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        // After eight steps the first field's hash has been multiplied by 31 seven times, so the
        // Int overflows easily and wraps. The result may be negative, which is harmless for
        // hashing.
        return result
    }

    override fun toString(): String {
        // A null property prints as the text null, so unset fields stay visible in log output
        // rather than being dropped.
        return "KeepAliveTryReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, extraString=$extraString, method=$method, packageName=$packageName, partnerName=$partnerName, sessionId=$sessionId)"
    }
}
