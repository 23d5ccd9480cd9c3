/*
 * Holds one installation record as read from or written to JSON by Gson, with each property bound
 * to a snake_case key through @SerializedName so the Kotlin names can differ from the wire names.
 * Every property is nullable and defaults to null, so a key missing from the payload leaves its
 * property null and callers must null-check each value before use. Instances are immutable and
 * also implement java.io.Serializable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use before filling in only the keys present. The generated equals, hashCode and copy
 * take every property into account. The pushSdk and pushOs lists may hold null elements as well as
 * being null themselves.
 */
data class Installation(
    @SerializedName(value = "id")
    val id: Long? = null,
    @SerializedName(value = "did")
    val did: Long? = null,
    @SerializedName(value = "from_id")
    val fromId: Long? = null,
    @SerializedName(value = "app_key")
    val appKey: String? = null,
    @SerializedName(value = "app_name")
    val appName: String? = null,
    @SerializedName(value = "display_app_name")
    val displayAppName: String? = null,
    @SerializedName(value = "app_version")
    val appVersion: String? = null,
    @SerializedName(value = "token")
    val token: String? = null,
    @SerializedName(value = "notice_status")
    val noticeStatus: Int? = null,
    @SerializedName(value = "sdk_version")
    val sdkVersion: String? = null,
    @SerializedName(value = "channel")
    val channel: String? = null,
    @SerializedName(value = "version_code")
    val versionCode: Int? = null,
    @SerializedName(value = "create_time")
    val createTime: Long? = null,
    @SerializedName(value = "last_time")
    val lastTime: Long? = null,
    @SerializedName(value = "activate_time")
    val activateTime: Long? = null,
    @SerializedName(value = "modify_time")
    val modifyTime: Long? = null,
    @SerializedName(value = "first_time")
    val firstTime: Long? = null,
    @SerializedName(value = "is_paid_user")
    val isPaidUser: Boolean? = null,
    @SerializedName(value = "first_channel")
    val firstChannel: String? = null,
    @SerializedName(value = "ip")
    val ip: String? = null,
    @SerializedName(value = "push_sdk")
    val pushSdk: List<Int?>? = null,
    @SerializedName(value = "push_os")
    val pushOs: List<Int?>? = null,
    @SerializedName(value = "launch_history")
    val launchHistory: Int? = null,
    @SerializedName(value = "language")
    val language: String? = null,
    @SerializedName(value = "region")
    val region: String? = null,
    @SerializedName(value = "cheat_code")
    val cheatCode: Int? = null,
    @SerializedName(value = "extra")
    val extra: String? = null,
    @SerializedName(value = "app_id")
    val appId: Int? = null,
    @SerializedName(value = "pre_installed_channel")
    val preInstalledChannel: String? = null,
    @SerializedName(value = "apk_first_install_time")
    val apkFirstInstallTime: Long? = null,
    @SerializedName(value = "is_system_app")
    val isSystemApp: Int? = null,
    @SerializedName(value = "installation_code")
    val installationCode: Int? = null,
    @SerializedName(value = "is_first_time_unstable")
    val isFirstTimeUnstable: Boolean? = null,
    @SerializedName(value = "reinstallation_time")
    val reinstallationTime: Long? = null,
    @SerializedName(value = "has_trust_signature")
    val hasTrustSignature: Boolean? = null
) : Serializable {
    // Replaces the generated data-class toString, so printing or logging an instance yields only
    // the qualified class name, e.g. com.bytedance.dreamina.streamprotocol.Installation, and never
    // a field value such as token or ip.
    override fun toString(): String {
        return Installation::class.java.name
    }
}
