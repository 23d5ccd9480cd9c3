/*
 * Holds five nullable strings, the three alliance SDK fields, extraString and sessionId, which
 * Gson maps to the annotated JSON keys. This is the smallest keep-alive reporter here, and equals,
 * hashCode and toString each cover exactly these five in declared order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class KeepAliveRequestReporter protected constructor() : Reportable(null) {
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String? = null

    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String? = null

    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String? = null

    @SerializedName("extra_string")
    var extraString: String? = null

    /**
     * equals compares all five properties, so two reports with the same sessionId but different
     * extraString are not equal.
     */
    @SerializedName("session_id")
    var sessionId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeepAliveRequestReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (extraString != other.extraString) return false
        if (sessionId != other.sessionId) return false

        return true
    }

    /**
     * Unset (null) fields hash as 0, consistent with equals. Fields fold in declared order,
     * multiplying by 31 each step.
     */
    override fun hashCode(): Int {
        var result = allianceSdkPackageName?.hashCode() ?: 0
        result = 31 * result + (allianceSdkVersionCode?.hashCode() ?: 0)
        result = 31 * result + (allianceSdkVersionName?.hashCode() ?: 0)
        result = 31 * result + (extraString?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        // Position sets the weight. If only sessionId = "a" is set, the result is 97. If only
        // allianceSdkPackageName = "a" is set, that 97 is multiplied by 31 four times: 97 * 923521
        // = 89581537.
        return result
    }

    override fun toString(): String {
        return "KeepAliveRequestReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, extraString=$extraString, sessionId=$sessionId)"
    }
}
