/*
 * Holds a package of VIP benefit data decoded by kotlinx.serialization: user credit, trial credit,
 * and two lists of benefit texts, where any of them may be null. equals, hashCode and toString
 * each first check the shared static patchRedirect. When it is set and PatchProxy reports the call
 * as supported, they return the proxy's result. Otherwise they use the four fields in a fixed
 * order.
 */
package com.lemon.clipmonetize.biz.product_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VipBenefitPackage(
    @SerialName("user_credit") val userCredit: UserCredit? = null,
    @SerialName("benefit_texts_v2") val benefitTextsV2: List<BenefitTextsV2>? = null,
    @SerialName("user_trial_credit") val userTrialCredit: UserTrialCredit? = null,
    @SerialName("benefit_texts") val benefitTexts: List<String>? = null
) {
    override fun equals(other: Any?): Boolean {
        // The static field is read once into a local, so the null check and the proxy call see the
        // same value.
        val redirect = patchRedirect
        if (redirect != null) {
            val patchProxy: PatchProxyResult =
                PatchProxy.proxy(arrayOf(other), this, redirect, false, 3427)
            if (patchProxy.isSupported) {
                return patchProxy.result as Boolean
            }
        }
        if (this === other) {
            return true
        }
        if (other !is VipBenefitPackage) {
            return false
        }
        // Fields are compared with ==, so lists are compared element by element and two null
        // fields count as equal.
        other.let {
            if (this.userCredit != it.userCredit) {
                return false
            }
            if (this.benefitTextsV2 != it.benefitTextsV2) {
                return false
            }
            if (this.userTrialCredit != it.userTrialCredit) {
                return false
            }
            if (this.benefitTexts != it.benefitTexts) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val redirect = patchRedirect
        if (redirect != null) {
            val patchProxy: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 3425)
            if (patchProxy.isSupported) {
                return patchProxy.result as Int
            }
        }
        // A null field contributes 0; if only benefitTexts is set with hash h, result stays 0
        // through three steps and ends as h.
        var result = (userCredit?.hashCode() ?: 0)
        result = 31 * result + (benefitTextsV2?.hashCode() ?: 0)
        result = 31 * result + (userTrialCredit?.hashCode() ?: 0)
        result = 31 * result + (benefitTexts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val redirect = patchRedirect
        if (redirect != null) {
            val patchProxy: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 3430)
            if (patchProxy.isSupported) {
                return patchProxy.result as String
            }
        }
        return "VipBenefitPackage(userCredit=$userCredit, benefitTextsV2=$benefitTextsV2, userTrialCredit=$userTrialCredit, benefitTexts=$benefitTexts)"
    }


    companion object {
        /**
         * Null means all three methods fall through to their own bodies.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
