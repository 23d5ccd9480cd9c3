/*
 * Holds one version entry as Gson maps it from JSON; all nine properties are nullable and default
 * to null, and parameters and clientParameters stay plain strings with no parsing here.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VersionInfo(
    @SerializedName("rsp_type") val rspType: Int? = null,
    @SerializedName("flight_name") val flightName: String? = null,
    @SerializedName("version_name") val versionName: String? = null,
    @SerializedName("start_time") val startTime: Int? = null,
    @SerializedName("end_time") val endTime: Int? = null,
    @SerializedName("parameters") val parameters: String? = null,
    @SerializedName("client_version_name") val clientVersionName: String? = null,
    @SerializedName("client_parameters") val clientParameters: String? = null,
    @SerializedName("env_flag") val envFlag: Int? = null,
): Serializable {
    /**
     * Gives only the class name, so logs hide every field value.
     */
    override fun toString(): String {
        return VersionInfo::class.java.name
    }
}
