/*
 * Holds client, app and device parameters that Gson maps to and from JSON. @SerializedName binds
 * each key to a nullable property that defaults to null, so a key missing from the payload leaves
 * its property null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnifyArgs(
    @SerializedName("platform_id") val platformId: Int? = null,
    @SerializedName("is_ios") val isIos: Boolean? = null,
    @SerializedName("is_android") val isAndroid: Boolean? = null,
    @SerializedName("access_type") val accessType: Int? = null,
    @SerializedName("resolution_width") val resolutionWidth: Int? = null,
    @SerializedName("resolution_height") val resolutionHeight: Int? = null,
    @SerializedName("unify_version_code") val unifyVersionCode60101: Long? = null,
    @SerializedName("unify_version_code_611") val unifyVersionCode611: Long? = null,
    @SerializedName("product_id") val productId: Int? = null,
    @SerializedName("region") val region: Long? = null,
    @SerializedName("app_cn_name") val appCnName: String? = null,
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("app_id") val appId: Int? = null,
    @SerializedName("install_id") val installId: Long? = null,
    @SerializedName("device_id") val deviceId: Long? = null,
    @SerializedName("client_ip") val clientIp: String? = null
) : Serializable {
    /**
     * Replaces the generated data-class toString, so logging an instance shows only the class name
     * and none of the ids or client_ip.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
