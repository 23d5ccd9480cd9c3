/*
 * Holds six nullable strings, the three alliance SDK fields plus errorMsg, extraString and result,
 * which Gson maps to the annotated keys. equals, hashCode and toString each cover those six in
 * declared order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class KeepAliveNetReportRequestReporter protected constructor() : Reportable(null) {
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String? = null

    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String? = null

    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String? = null

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("extra_string")
    var extraString: String? = null

    @SerializedName("result")
    var result: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An object of any other reporter type returns false here before any property is read.
        if (other !is KeepAliveNetReportRequestReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (errorMsg != other.errorMsg) return false
        if (extraString != other.extraString) return false
        // A null result equals only another null result, so a report with no result set never
        // matches one that has one.
        if (result != other.result) return false

        return true
    }

    /**
     * The local is named result1 so that result below still means the property rather than a
     * shadowing local Int. A null field, result included, adds 0.
     */
    override fun hashCode(): Int {
        var result1 = allianceSdkPackageName?.hashCode() ?: 0
        result1 = 31 * result1 + (allianceSdkVersionCode?.hashCode() ?: 0)
        result1 = 31 * result1 + (allianceSdkVersionName?.hashCode() ?: 0)
        result1 = 31 * result1 + (errorMsg?.hashCode() ?: 0)
        result1 = 31 * result1 + (extraString?.hashCode() ?: 0)
        // Here result is the property. Worked example: if every field is null except result =
        // "ok", every earlier step stays 0 and this step gives 31*0 + "ok".hashCode() = 111*31 +
        // 107 = 3548.
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "KeepAliveNetReportRequestReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, errorMsg=$errorMsg, extraString=$extraString, result=$result)"
    }
}
