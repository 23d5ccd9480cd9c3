/*
 * Carries client context as one Gson-mapped, serializable object: app and SDK versions, device,
 * OS, channel, locale, identifiers and sign-check results. Every field is nullable with a null
 * default, so callers set only what they know. The SerializedName keys mix short codes, snake_case
 * and header-style names such as User-Agent and X-Forwarded-For. Renaming a Kotlin property leaves
 * the JSON unchanged, but editing an annotation changes the key on the wire.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Some keys overlap, so watch the mapping: devicePlatform is an Int under pf, while
 * devicePlatformStr is a String under device_platform; the property channel maps to ch, while
 * appChannel maps to channel.
 */
data class BizCommonParam(
    @SerializedName("appvr")
    val appVersion: String? = null,
    @SerializedName("app-sdk-version")
    val appSdkVersion: String? = null,
    @SerializedName("Device-Type")
    val deviceType: String? = null,
    @SerializedName("ch")
    val channel: String? = null,
    @SerializedName("pf")
    val devicePlatform: Int? = null,
    @SerializedName("loc")
    val region: String? = null,
    @SerializedName("sdvs")
    val subdivision: String? = null,
    @SerializedName("lan")
    val language: String? = null,
    @SerializedName("Referer")
    val referer: String? = null,
    @SerializedName("User-Agent")
    val userAgent: String? = null,
    @SerializedName("appid")
    val aid: Int? = null,
    @SerializedName("aigc_flow_version")
    val aigcFlowVersion: String? = null,
    @SerializedName("app_name")
    val appName: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("iid")
    val iid: String? = null,
    @SerializedName("channel")
    val appChannel: String? = null,
    @SerializedName("os_version")
    val osVersion: String? = null,
    @SerializedName("version_code")
    val versionCode: String? = null,
    @SerializedName("version_name")
    val versionName: String? = null,
    @SerializedName("device_platform")
    val devicePlatformStr: String? = null,
    @SerializedName("device_brand")
    val deviceBrand: String? = null,
    @SerializedName("X-Forwarded-For")
    val forwarded: String? = null,
    @SerializedName("os")
    val os: String? = null,
    @SerializedName("webid")
    val webID: String? = null,
    @SerializedName("sign_res")
    val appCheckSignRes: String? = null,
    @SerializedName("sign_env")
    val appCheckSignEnv: String? = null,
    @SerializedName("sign_err")
    val appCheckSignErr: String? = null,
    @SerializedName("sign_res_extra")
    val appCheckSignResExtra: String? = null,
    @SerializedName("web_sign_res")
    val webCheckSignRes: String? = null,
    @SerializedName("web_ms_token")
    val webCheckMSToken: String? = null,
    @SerializedName("Tt-Agw-IsInternal")
    val isInternal: Int? = null,
) : Serializable {

    // Returns only the class name, so identifiers and tokens stay out of string output.
    override fun toString(): String {
        return javaClass.name
    }
}
