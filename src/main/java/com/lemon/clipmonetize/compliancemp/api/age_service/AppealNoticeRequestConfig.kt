/*
 * Carries the settings for an appeal notice request: two flags and an appeal link, defaulting to
 * false, false and an empty string. equals, hashCode and toString first defer to the shared hotfix
 * redirect when it is set and the proxy reports support. Otherwise they work on the three fields
 * in declaration order, so equal configs always produce equal hashes.
 */
package com.lemon.clipmonetize.compliancemp.api.age_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class AppealNoticeRequestConfig(
    val shouldCheckExperiment: Boolean = false,
    val expired: Boolean = false,
    val appealLink: String = ""
) {
    companion object {
        // Hotfix redirect; when set, a patch may supply the result of a method.
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(other),
                this,
                quickRedirect,
                false,
                3558
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is AppealNoticeRequestConfig) return false
        // The first mismatching field returns false. Identical references have already returned
        // true above.
        if (shouldCheckExperiment != other.shouldCheckExperiment) return false
        if (expired != other.expired) return false
        if (appealLink != other.appealLink) return false

        return true
    }

    override fun hashCode(): Int {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3557
            )
            if (proxy.isSupported) {
                return proxy.result as Int
            }
        }
        // Boolean hashes are 1231 for true and 1237 for false. The default config therefore hashes
        // as 1237, then 31*1237+1237 = 39584, then 31*39584+0 = 1227104.
        var result = shouldCheckExperiment.hashCode()
        result = 31 * result + expired.hashCode()
        result = 31 * result + appealLink.hashCode()
        return result
    }

    override fun toString(): String {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3560
            )
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        // The link is inserted as is, so an empty link prints as "appealLink=)".
        return "AppealNoticeRequestConfig(" +
                "shouldCheckExperiment=$shouldCheckExperiment, " +
                "expired=$expired, " +
                "appealLink=$appealLink" +
                ")"
    }
}
