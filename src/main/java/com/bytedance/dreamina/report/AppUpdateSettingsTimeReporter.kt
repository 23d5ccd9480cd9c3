/*
 * Collects settings-update timings in mutable properties that start as null, except isSuccess
 * (false) and settingsUpdateTotalCost (0), and passes null to the Reportable constructor. Gson's
 * @SerializedName sets each property's JSON key. Equals, hashCode and toString are written by hand
 * over the same twelve properties in the same order, so a new property must be added to all three
 * or equal objects could hash differently or print incompletely.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AppUpdateSettingsTimeReporter protected constructor() : Reportable(null) {
    @SerializedName(value = "component_listen_cost")
    var componentListenCost: Long? = null

    @SerializedName(value = "init_view_cost")
    var initViewCost: Long? = null

    @SerializedName(value = "is_first_launch")
    var isFirstLaunch: Boolean? = null

    @SerializedName(value = "is_network_connect")
    var isNetworkConnect: Boolean? = null

    @JvmField
    @SerializedName(value = "is_success")
    var isSuccess: Boolean = false

    /**
     * Unlike the other is_ properties, isTimeout is a nullable Long, not a Boolean.
     */
    @SerializedName(value = "is_timeout")
    var isTimeout: Long? = null

    @SerializedName(value = "is_wifi")
    var isWifi: Boolean? = null

    @SerializedName(value = "settings_listen_cost")
    var settingsListenCost: Long? = null

    @SerializedName(value = "settings_listen_start")
    var settingsListenStart: Long? = null

    @SerializedName(value = "settings_request_cost")
    var settingsRequestCost: Long? = null

    @SerializedName(value = "settings_request_start")
    var settingsRequestStart: Long? = null

    /**
     * Non-null and starts at 0, so it always takes part in equals and hashCode as a real value,
     * never as null.
     */
    @SerializedName(value = "settings_update_total_cost")
    var settingsUpdateTotalCost: Long = 0

    /**
     * Nullable properties are compared with !=, which uses equals, so two nulls match and a null
     * never equals a set value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateSettingsTimeReporter) return false
        if (componentListenCost != other.componentListenCost) return false
        if (initViewCost != other.initViewCost) return false
        if (isFirstLaunch != other.isFirstLaunch) return false
        if (isNetworkConnect != other.isNetworkConnect) return false
        if (isSuccess != other.isSuccess) return false
        if (isTimeout != other.isTimeout) return false
        if (isWifi != other.isWifi) return false
        if (settingsListenCost != other.settingsListenCost) return false
        if (settingsListenStart != other.settingsListenStart) return false
        if (settingsRequestCost != other.settingsRequestCost) return false
        if (settingsRequestStart != other.settingsRequestStart) return false
        return settingsUpdateTotalCost == other.settingsUpdateTotalCost
    }

    /**
     * Folds each property into the result by multiplying by 31 and adding its hash, with null
     * counted as 0; Int overflow wraps silently. Example: with only settingsUpdateTotalCost = 5
     * and the rest null, false or 0, every step before it stays 0 and the result is 5.
     */
    override fun hashCode(): Int {
        var result = componentListenCost?.hashCode() ?: 0
        result = result * 31 + (initViewCost?.hashCode() ?: 0)
        result = result * 31 + (isFirstLaunch?.hashCode() ?: 0)
        result = result * 31 + (isNetworkConnect?.hashCode() ?: 0)
        // The primitive flag contributes 1 or 0.
        result = result * 31 + (if (isSuccess) 1 else 0)
        result = result * 31 + (isTimeout?.hashCode() ?: 0)
        result = result * 31 + (isWifi?.hashCode() ?: 0)
        result = result * 31 + (settingsListenCost?.hashCode() ?: 0)
        result = result * 31 + (settingsListenStart?.hashCode() ?: 0)
        result = result * 31 + (settingsRequestCost?.hashCode() ?: 0)
        result = result * 31 + (settingsRequestStart?.hashCode() ?: 0)
        // Long.hashCode xors the high and low 32 bits, so 5L hashes to 5.
        result = result * 31 + settingsUpdateTotalCost.hashCode()
        return result
    }

    /**
     * Null properties print as "null", so an unset field stays visible in the output.
     */
    override fun toString(): String {
        return "AppUpdateSettingsTimeReporter(componentListenCost=$componentListenCost, initViewCost=$initViewCost, " +
            "isFirstLaunch=$isFirstLaunch, isNetworkConnect=$isNetworkConnect, isSuccess=$isSuccess, " +
            "isTimeout=$isTimeout, isWifi=$isWifi, settingsListenCost=$settingsListenCost, " +
            "settingsListenStart=$settingsListenStart, settingsRequestCost=$settingsRequestCost, " +
            "settingsRequestStart=$settingsRequestStart, settingsUpdateTotalCost=$settingsUpdateTotalCost)"
    }
}
