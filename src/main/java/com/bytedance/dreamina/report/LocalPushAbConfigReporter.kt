/*
 * Holds mutable string fields for a local push report, each mapped to its JSON key by
 * @SerializedName, and passes null to Reportable instead of an event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * ridList is declared nullable but defaults to an empty string, not null.
 */
data class LocalPushAbConfigReporter protected constructor(
    @SerializedName("alliance_sdk_package_name")
    var allianceSdkPackageName: String,
    @SerializedName("alliance_sdk_version_code")
    var allianceSdkVersionCode: String,
    @SerializedName("alliance_sdk_version_name")
    var allianceSdkVersionName: String,
    @SerializedName("extra_string")
    var extraString: String,
    @SerializedName("rid_list")
    var ridList: String? = "",
    @SerializedName("wakeup_aid_and_device_ids")
    var wakeupAidAndDeviceIds: String = ""
) : Reportable(null)
