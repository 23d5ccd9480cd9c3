/*
 * Holds one device's identity and environment record as an immutable value that Gson can read from
 * and write to JSON. Each JSON key is bound explicitly by @SerializedName, so renaming a Kotlin
 * property does not change the wire format. Every property is nullable and defaults to null, so a
 * record may carry any subset of fields. The class also implements java.io.Serializable, and it
 * replaces the generated toString so that no field value appears when the object is turned into
 * text.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM, which Gson can use. A key that is missing from the JSON therefore leaves its
 * property null rather than failing. The data class generates equals, hashCode, copy and
 * componentN over all constructor properties, including the two lists. Two instances built from
 * identical JSON compare equal only if the list element types also compare by value. When Gson
 * writes this class with default settings, it leaves out properties that are null.
 */
data class Device(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("udid")
    val udid: String? = null,

    @SerializedName("openudid")
    val openudid: String? = null,

    @SerializedName("clientudid")
    val clientudid: String? = null,

    @SerializedName("idfa")
    val idfa: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("os")
    val os: String? = null,

    @SerializedName("os_version")
    val osVersion: String? = null,

    @SerializedName("os_api")
    val osApi: Int? = null,

    @SerializedName("resolution")
    val resolution: String? = null,

    @SerializedName("display_density")
    val displayDensity: String? = null,

    @SerializedName("is_jailbroken")
    val isJailbroken: Boolean? = null,

    @SerializedName("mc")
    val mc: String? = null,

    @SerializedName("carrier")
    val carrier: String? = null,

    @SerializedName("create_time")
    val createTime: Long? = null,

    @SerializedName("modify_time")
    val modifyTime: Long? = null,

    @SerializedName("rom")
    val rom: String? = null,

    @SerializedName("aliyun_uuid")
    val aliyunUuid: String? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("region")
    val region: String? = null,

    @SerializedName("tz_name")
    val tzName: String? = null,

    @SerializedName("tz_offset")
    val tzOffset: Int? = null,

    @SerializedName("build_serial")
    val buildSerial: String? = null,

    @SerializedName("pc_uuid")
    val pcUuid: String? = null,

    @SerializedName("pc_serial")
    val pcSerial: String? = null,

    @SerializedName("macos_uuid")
    val macosUuid: String? = null,

    @SerializedName("macos_serial")
    val macosSerial: String? = null,

    @SerializedName("cheat_code")
    val cheatCode: Int? = null,

    @SerializedName("oaid")
    val oaid: String? = null,

    @SerializedName("device_brand")
    val deviceBrand: String? = null,

    @SerializedName("drm_id")
    val drmId: String? = null,

    @SerializedName("drm_provider")
    val drmProvider: String? = null,

    @SerializedName("is_track_limited")
    val isTrackLimited: Boolean? = null,

    @SerializedName("corrected_tag")
    val correctedTag: String? = null,

    @SerializedName("google_aid")
    val googleAid: String? = null,

    @SerializedName("local_tz_name")
    val localTzName: String? = null,

    @SerializedName("startup_time")
    val startupTime: String? = null,

    @SerializedName("mb_time")
    val mbTime: String? = null,

    @SerializedName("phone_name")
    val phoneName: String? = null,

    @SerializedName("cpu_num")
    val cpuNum: String? = null,

    @SerializedName("disk_total")
    val diskTotal: String? = null,

    @SerializedName("mem_total")
    val memTotal: String? = null,

    @SerializedName("auth_status")
    val authStatus: Int? = null,

    @SerializedName("scene")
    val scene: Int? = null,

    @SerializedName("tizen_duid")
    val tizenDuid: String? = null,

    @SerializedName("tizen_uuid")
    val tizenUuid: String? = null,

    @SerializedName("tizen_tifa")
    val tizenTifa: String? = null,

    @SerializedName("build_time")
    val buildTime: String? = null,

    @SerializedName("hardware_model")
    val hardwareModel: String? = null,

    @SerializedName("locale_language")
    val localeLanguage: String? = null,

    @SerializedName("ct_uuid")
    val ctUuid: String? = null,

    @SerializedName("webos_uuid")
    val webosUuid: String? = null,

    @SerializedName("app_trait")
    val appTrait: String? = null,

    @SerializedName("is_harmony")
    val isHarmony: Boolean? = null,

    @SerializedName("pico_sn")
    val picoSn: String? = null,

    @SerializedName("mcc_mnc")
    val mccMnc: String? = null,

    @SerializedName("app_id")
    val appId: Int? = null,

    @SerializedName("non_isolated_device_id")
    val nonIsolatedDeviceId: Long? = null,

    @SerializedName("ipv6_list")
    val ipv6List: List<Ipv6>? = null,

    @SerializedName("device_init_time")
    val deviceInitTime: String? = null,

    @SerializedName("disk_mount_id")
    val diskMountId: String? = null,

    @SerializedName("aaid")
    val aaid: String? = null,

    @SerializedName("uaids")
    val uaids: List<UaidData>? = null,

    @SerializedName("create_time_ns")
    val createTimeNs: Long? = null,

    @SerializedName("update_time_ns")
    val updateTimeNs: Long? = null,

    @SerializedName("wired_mac_address")
    val wiredMacAddress: String? = null,

    @SerializedName("harmony_id")
    val harmonyId: String? = null,

    @SerializedName("odid")
    val odid: String? = null,

    @SerializedName("re_time")
    val reTime: String? = null
) : Serializable {

    // This replaces the generated data-class toString, which would otherwise list every property
    // and its value. String templates, logging and debugger summaries that call toString therefore
    // get only the class name. Equality and hashing are unaffected, so two instances can print
    // identically while differing in every field.
    override fun toString(): String {
        // Since a data class is final, javaClass here is always Device itself. The result is
        // therefore the constant "com.bytedance.dreamina.streamprotocol.Device" whatever the
        // property values are, null or not.
        return javaClass.name // 屏蔽输出
    }
}
