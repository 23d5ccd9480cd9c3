/*
 * Carries a local push request outcome as mutable strings keyed by @SerializedName, and passes
 * null to Reportable instead of an event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * errorMsg is required; only result is optional, and it defaults to an empty string rather than
 * null.
 */
data class LocalPushRequestReporter protected constructor(
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String,
    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String,
    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String,
    @SerializedName("error_msg")
    var errorMsg: String,
    @SerializedName("extra_string")
    var extraString: String,
    @SerializedName("result")
    var result: String? = ""
) : Reportable(null)
