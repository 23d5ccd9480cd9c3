/*
 * Holds a paywall's type, its style data and an optional product map, read from JSON keys through
 * kotlinx serialization. Its toString, hashCode and equals each first ask the patch proxy for a
 * result when the shared changeQuickRedirect field is set, and use that result only if it reports
 * itself supported. Otherwise they fall back to ordinary data-class behaviour over the three
 * fields.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing paywall_type or style_info fails decoding, while a missing product_info decodes as null.
 */
@Serializable
data class PaywallData(
    /**
     * 付墙类型
     */
    @SerialName("paywall_type")
    val paywallType: String,

    /**
     * 付墙中的基本数据
     */
    @SerialName("style_info")
    val styleInfo: PaywallBasicData,

    /**
     * 产品信息
     */
    @SerialName("product_info")
    val productInfo: Map<String, String>? = null
) {
    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5303)
            if (result.isSupported) {
                return result.result as String
            }
        }
        return "PaywallData(paywallType=$paywallType, styleInfo=$styleInfo, productInfo=$productInfo)"
    }

    override fun hashCode(): Int {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5297)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Each field is folded in with multiplier 31, and a null product map adds 0, matching
        // equals on the same three fields.
        var result = paywallType.hashCode()
        result = 31 * result + styleInfo.hashCode()
        result = 31 * result + (productInfo?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 5299)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        if (this === other) return true
        if (other !is PaywallData) return false

        if (paywallType != other.paywallType) return false
        if (styleInfo != other.styleInfo) return false
        // Maps compare by entries, so two equal maps with different instances still match.
        if (productInfo != other.productInfo) return false

        return true
    }

    companion object {
        /**
         * While this is null, all three overrides skip the proxy and use their built-in logic.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
