/*
 * Collects app, OS, device, locale and experiment fields into one Gson-mapped serializable value;
 * because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, and any key missing from the JSON leaves its property null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Some property names differ from their JSON keys, for example clientDeviceId maps to cdid and
 * openUdid to openudid, so renaming a property keeps the wire key unchanged, while editing a
 * SerializedName value changes it.
 */
data class CommonArgs(
    @SerializedName("app_name")
    val appName: String? = null, //应用名称
    @SerializedName("channel")
    val channel: String? = null,
    @SerializedName("app_version")
    val appVersion: String? = null,
    @SerializedName("version_code")
    val versionCode: String? = null,
    @SerializedName("version_name")
    val versionName: String? = null,
    @SerializedName("update_version_code")
    val updateVersionCode: Long? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("os_version")
    val osVersion: String? = null, //OS 版本
    @SerializedName("os_api")
    val osApi: Int? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("device_brand")
    val deviceBrand: String? = null, //设备品牌
    @SerializedName("device_model")
    val deviceModel: String? = null,
    @SerializedName("device_platform")
    val devicePlatform: String? = null,
    @SerializedName("resolution")
    val resolution: String? = null, //分辨率
    @SerializedName("plugin")
    val plugin: Long? = null,
    @SerializedName("ac")
    val ac: String? = null,
    @SerializedName("ab_client")
    val abClient: String? = null,
    @SerializedName("ab_version")
    val abVersion: String? = null,
    @SerializedName("ab_group")
    val abGroup: String? = null,
    @SerializedName("ab_feature")
    val abFeature: String? = null,
    @SerializedName("openudid")
    val openUdid: String? = null,
    @SerializedName("idfa")
    val idfa: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("cdid")
    val clientDeviceId: String? = null
) : Serializable {

    // Returns only the class name, so logs never show device identifiers such as uuid or idfa.
    override fun toString(): String = javaClass.name
}
