/*
 * Holds one SKU benefit entry, decoded by kotlinx.serialization from the optional keys level,
 * priority and credit_benefit, each null when absent. equals, hashCode and toString first try the
 * shared patchRedirect proxy. They fall back to field-by-field logic when the proxy is null or
 * reports the call unsupported. Equality and hashing read the same three fields.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class SkuBenefit(
    @SerialName("level")
    var level: String? = null,
    @SerialName("priority")
    var priority: Int? = null,
    @SerialName("credit_benefit")
    var creditBenefit: CreditBenefit? = null
) {

    override  fun equals(other: Any?): Boolean {
        // A supported proxy result replaces the comparison below entirely.
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 484)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is SkuBenefit) return false
        if (level != other.level) return false
        if (priority != other.priority) return false
        if (creditBenefit != other.creditBenefit) return false
        return true
    }

    /**
     * Transient, so serialization skips it; equals and hashCode ignore it as well.
     */
    @Transient
    var robustFieldMap: Any? = null
    override   fun hashCode(): Int {
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 482)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Nullable hashCode gives 0 for null. For example, with level null, priority 2 and no
        // creditBenefit, the result is 0, then 31*0+2=2, then 31*2+0=62.
        var result = level.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + creditBenefit.hashCode()
        return result
    }

    override   fun toString(): String {
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 486)
            if (result.isSupported) {
                return result.result as String
            }
        }
        return "SkuBenefit(level=$level, priority=$priority, creditBenefit=$creditBenefit)"
    }

    /**
     * Shared by every instance; while it is null, all three overrides run their own logic.
     */
    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
