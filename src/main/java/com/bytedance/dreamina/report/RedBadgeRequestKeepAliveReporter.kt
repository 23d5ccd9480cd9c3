/*
 * Records the outcome of a keep-alive request made through redbadge_sdk as a Reportable with no
 * event name, serialized by Gson under the annotated keys. The SDK fields, errorMsg and
 * extraString are lateinit and must all be set before equals, hashCode or toString, which read
 * them directly. Only result may stay null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 拉活请求响应结果
 */
class RedBadgeRequestKeepAliveReporter protected constructor() : Reportable(eventName = null) {
    /**
     * redbadge_sdk 实际的包名
     */
    @SerializedName("alliance_sdk_package_name")
    lateinit var allianceSdkPackageName: String

    /**
     * redbadge_sdk 版本号
     */
    @SerializedName("alliance_sdk_version_code")
    lateinit var allianceSdkVersionCode: String

    /**
     * redbadge_sdk 版本名称
     */
    @SerializedName("alliance_sdk_version_name")
    lateinit var allianceSdkVersionName: String

    /**
     * error_msg
     */
    @SerializedName("error_msg")
    lateinit var errorMsg: String

    /**
     * extra_string
     */
    @SerializedName("extra_string")
    lateinit var extraString: String

    /**
     * 拉活请求结果
     */
    @SerializedName("result")
    var result: String? = null

    /**
     * Compares the same six fields as hashCode. Reaching a lateinit field that is unset on either
     * object throws instead of returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedBadgeRequestKeepAliveReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (errorMsg != other.errorMsg) return false
        if (extraString != other.extraString) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // Named result1 because inside this class the bare name result means the nullable result
        // property, which is hashed last and adds 0 when null.
        var result1 = allianceSdkPackageName.hashCode()
        result1 = 31 * result1 + allianceSdkVersionCode.hashCode()
        result1 = 31 * result1 + allianceSdkVersionName.hashCode()
        result1 = 31 * result1 + errorMsg.hashCode()
        result1 = 31 * result1 + extraString.hashCode()
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    /**
     * Reads every lateinit field, so it also throws while any of them is unset.
     */
    override fun toString(): String {
        return "RedBadgeRequestKeepAliveReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, errorMsg=$errorMsg, extraString=$extraString, result=$result)"
    }
}
