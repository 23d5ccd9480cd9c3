/*
 * Describes the outcome of a keep-alive data request with five lateinit strings and a nullable
 * result, all serialized by Gson under their @SerializedName keys; null is passed to the
 * Reportable base constructor. All five lateinit fields, errorMsg and extraString included, must
 * be assigned before equals, hashCode or toString is called, even for a request that succeeded, or
 * an UninitializedPropertyAccessException is thrown.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class KeepAliveComposeDataRequestReporter protected constructor() : Reportable(null) {
    // 联盟 sdk 包名
  @SerializedName(value = "alliance_sdk_package_name")
  public lateinit var allianceSdkPackageName: String

    // 联盟 sdk 版本号
  @SerializedName(value = "alliance_sdk_version_code")
  public lateinit var allianceSdkVersionCode: String

    // 联盟 sdk 版本名
  @SerializedName(value = "alliance_sdk_version_name")
  public lateinit var allianceSdkVersionName: String

    // KeepAlive 失败原因
  @SerializedName(value = "error_msg")
  public lateinit var errorMsg: String

    // 附加数据
  @SerializedName(value = "extra_string")
  public lateinit var extraString: String

    // KeepAlive 请求结果
  @SerializedName(value = "result")
  public var result: String? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeepAliveComposeDataRequestReporter) return false

        if (allianceSdkPackageName != other.allianceSdkPackageName) return false
        if (allianceSdkVersionCode != other.allianceSdkVersionCode) return false
        if (allianceSdkVersionName != other.allianceSdkVersionName) return false
        if (errorMsg != other.errorMsg) return false
        if (extraString != other.extraString) return false
        // No local variable shadows result here, so it is the property; two null results count as
        // equal.
        if (result != other.result) return false

        return true
    }

    /**
     * The local accumulator result shadows the property of the same name, so the property must be
     * read as this.result. A null result adds 0 to the hash.
     */
    public override fun hashCode(): Int {
        var result = allianceSdkPackageName.hashCode()
        result = 31 * result + allianceSdkVersionCode.hashCode()
        result = 31 * result + allianceSdkVersionName.hashCode()
        result = 31 * result + errorMsg.hashCode()
        result = 31 * result + extraString.hashCode()
        result = 31 * result + (this.result?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
        "KeepAliveComposeDataRequestReporter(allianceSdkPackageName=$allianceSdkPackageName, allianceSdkVersionCode=$allianceSdkVersionCode, allianceSdkVersionName=$allianceSdkVersionName, errorMsg=$errorMsg, extraString=$extraString, result=$result)"
}
