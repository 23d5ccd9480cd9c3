/*
 * Describes the outcome of an age check as a status plus optional details: a birthday, a link, two
 * deadline strings and an experiment flag. The companion keeps one prebuilt instance per status,
 * with every other field at its default, for callers that only need to report a status. Equality,
 * hashing and printing are hand-written over all six fields. Each is guarded by the shared hotfix
 * redirect, which may return a result before the field logic runs.
 */
package com.lemon.clipmonetize.compliancemp.api.age_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class AgeCheckResult(
    val status: AgeCheckStatus,
    val birthday: Birthday? = null,
    val dydLink: String? = null,
    val appealDdl: String? = null,
    val deleteDdl: String? = null,
    val hitUserBanExperiment: Boolean = false,
) {
    companion object {
        // Hotfix redirect; when set, a patch may supply the result of a method.
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * These are ordinary instances, not unique markers. Because equals compares fields, a new
         * AgeCheckResult(AgeCheckStatus.SUCCEEDED) is == to succeeded, while === matches only this
         * shared object.
         */
        val succeeded: AgeCheckResult = AgeCheckResult(AgeCheckStatus.SUCCEEDED)
        val failed: AgeCheckResult = AgeCheckResult(AgeCheckStatus.FAILED)
        val cancelled: AgeCheckResult = AgeCheckResult(AgeCheckStatus.CANCELLED)
        val limited: AgeCheckResult = AgeCheckResult(AgeCheckStatus.LIMITED)
        val unknown: AgeCheckResult = AgeCheckResult(AgeCheckStatus.UNKNOWN)
    }

    override fun equals(other: Any?): Boolean {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(other),
                this,
                quickRedirect,
                false,
                3545
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is AgeCheckResult) return false
        // Status and birthday are compared through their own equals. Each nullable field matches
        // when both sides are null.
        if (status != other.status) return false
        if (birthday != other.birthday) return false
        if (dydLink != other.dydLink) return false
        if (appealDdl != other.appealDdl) return false
        if (deleteDdl != other.deleteDdl) return false
        if (hitUserBanExperiment != other.hitUserBanExperiment) return false
        return true
    }

    override fun hashCode(): Int {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3544
            )
            if (proxy.isSupported) {
                return proxy.result as Int
            }
        }
        var result = status.hashCode()
        // Each null field adds 0 after the multiply. A result with only a status and the default
        // false flag therefore hashes as the status hash times 28629151 (31 to the fifth) plus
        // 1237, wrapping on Int overflow.
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (dydLink?.hashCode() ?: 0)
        result = 31 * result + (appealDdl?.hashCode() ?: 0)
        result = 31 * result + (deleteDdl?.hashCode() ?: 0)
        result = 31 * result + hitUserBanExperiment.hashCode()
        return result
    }

    override fun toString(): String {
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                3549
            )
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        return "AgeCheckResult(" +
                "status=$status, " +
                "birthday=$birthday, " +
                "dydLink=$dydLink, " +
                "appealDdl=$appealDdl, " +
                "deleteDdl=$deleteDdl, " +
                "hitUserBanExperiment=$hitUserBanExperiment" +
                ")"
    }
}
