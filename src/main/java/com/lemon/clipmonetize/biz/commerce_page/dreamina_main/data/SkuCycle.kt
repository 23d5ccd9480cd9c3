/*
 * Holds a cycle count and a unit string, both optional and decoded from the keys cycle and
 * cycle_unit. equals, hashCode and toString defer to the companion's patchRedirect proxy when it
 * is set and supports the call. Otherwise they compare, hash or print the two fields directly.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class SkuCycle(
    @SerialName("cycle")
    var cycle: Int? = null,
    @SerialName("cycle_unit")
    var cycleUnit: String? = null
) {

    override  fun equals(other: Any?): Boolean {
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 501)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is SkuCycle) return false
        // Int? compares by value through ==, so two null cycles match, as do equal numbers.
        if (cycle != other.cycle) return false
        if (cycleUnit != other.cycleUnit) return false
        return true
    }

    /**
     * Excluded from serialization and from equality, so it never affects decoding or comparisons.
     */
    @Transient
    var robustFieldMap: Any? = null

    override   fun hashCode(): Int {
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 499)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // For example, cycle 1 with cycleUnit null hashes to 1, then 31*1+0=31. Objects equal
        // under equals hash alike because both methods use these two fields.
        var result = cycle.hashCode()
        result = 31 * result + cycleUnit.hashCode()
        return result
    }

    override   fun toString(): String {
        if (patchRedirect != null) {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 503)
            if (result.isSupported) {
                return result.result as String
            }
        }
        return "SkuCycle(cycle=$cycle, cycleUnit=$cycleUnit)"
    }

    companion object {
        /**
         * Null by default, which keeps the built-in behaviour.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
