/*
 * Holds the options for an age-check request as a serializable value with a default for every
 * field, so an empty constructor call gives a blank title and region, no ban trigger, an enabled
 * back button and a new user. Its equals, hashCode and toString are written by hand. Each first
 * consults the shared hotfix redirect, and only when that is unset or the proxy reports no support
 * does it fall through to comparing, hashing or printing all five fields in declaration order.
 */
package com.lemon.clipmonetize.compliancemp.api.age_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.Serializable

@Serializable
data class AgeCheckRequestConfig(
    val navBarTitle: String = "",
    val triggerBan: Boolean = false,
    val enableBackButton: Boolean = true,
    val region: String = "",
    val isNewUser: Boolean = true,
) {
    companion object {
        // Hotfix redirect; when set, a patch may supply the result of a method.
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A supported proxy result is returned before even the identity check runs; otherwise two
     * configs are equal only when all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(other),
                this,
                quickRedirect,
                false,
                3533
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is AgeCheckRequestConfig) return false
        if (navBarTitle != other.navBarTitle) return false
        if (triggerBan != other.triggerBan) return false
        if (enableBackButton != other.enableBackButton) return false
        if (region != other.region) return false
        if (isNewUser != other.isNewUser) return false

        return true
    }

    override fun hashCode(): Int {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3531
            )
            if (proxy.isSupported) {
                return proxy.result as Int
            }
        }
        // Uses the 31-multiplier chain over the same fields as equals, so equal configs hash
        // alike. With all defaults, "" gives 0, false gives 1237 and true gives 1231, so the chain
        // runs 0, 1237, 39578, 1226918, 38035689.
        var result = navBarTitle.hashCode()
        result = 31 * result + triggerBan.hashCode()
        result = 31 * result + enableBackButton.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + isNewUser.hashCode()
        return result
    }

    override fun toString(): String {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3537
            )
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return "AgeCheckRequestConfig(" +
                "navBarTitle=$navBarTitle, " +
                "triggerBan=$triggerBan, " +
                "enableBackButton=$enableBackButton, " +
                "region=$region, " +
                "isNewUser=$isNewUser" +
                ")"
    }
}
