/*
 * Carries the redbadge_sdk configuration seen in an AB test as a Reportable whose fields Gson
 * serializes under the @SerializedName keys, with no event name passed up. Every field except
 * ridList is lateinit, so all five must be assigned before equals, hashCode or toString runs, or
 * Kotlin throws UninitializedPropertyAccessException. equals and hashCode use the same six fields
 * in the same order, so equal objects always hash equal.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * AB测试中 redbadge_sdk 配置
 */
class RedBadgeAbConfigReporter protected constructor() : Reportable(eventName = null) {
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
     * 扩展字段
     */
    @SerializedName("extra_string")
    lateinit var extraString: String

    /**
     * The only nullable field: it defaults to null, may stay unset, and is compared and hashed
     * null-safely.
     */
    @SerializedName("rid_list")
    var ridList: String? = null

    @SerializedName("wakeup_aid_and_device_ids")
    lateinit var wakeupAidAndDeviceIds: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedBadgeAbConfigReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (extraString != other.extraString) return false
        if (ridList != other.ridList) return false
        if (wakeupAidAndDeviceIds != other.wakeupAidAndDeviceIds) return false

        return true
    }

    /**
     * Polynomial hash with multiplier 31, where a null ridList adds 0. If every string hashed to 1
     * and ridList were null, the running value would go 1, 32, 993, 30784, 954304, 29583425.
     */
    override fun hashCode(): Int {
        var result = allianceSdkPackageName.hashCode()
        result = 31 * result + allianceSdkVersionCode.hashCode()
        result = 31 * result + allianceSdkVersionName.hashCode()
        result = 31 * result + extraString.hashCode()
        result = 31 * result + (ridList?.hashCode() ?: 0)
        result = 31 * result + wakeupAidAndDeviceIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "RedBadgeAbConfigReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, extraString=$extraString, ridList=$ridList, wakeupAidAndDeviceIds=$wakeupAidAndDeviceIds)"
    }
}
