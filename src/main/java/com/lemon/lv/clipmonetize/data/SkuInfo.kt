/*
 * Holds one purchasable product's id, amount, currency code and goods type, read from and written
 * to JSON under snake_case keys through kotlinx.serialization. Each of equals, hashCode and
 * toString first asks the patch proxy through the shared changeQuickRedirect hook; only when the
 * proxy reports support does its result replace the built-in logic. The robustFieldMap slot is not
 * serialized and plays no part in equality, hashing or the string form.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SkuInfo(
    @SerialName("product_id")
    val productId: String? = null,
    val amount: Long = 0L,
    @SerialName("currency_code")
    val currencyCode: String? = null,
    @SerialName("goods_type")
    val goodsType: String? = null
){
    companion object {
        /**
         * Shared by every instance; while it stays null, each override runs only its own
         * field-based code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Transient for both Java and kotlinx serialization, so a decoded copy always starts with null
     * here.
     */
    @kotlin.jvm.Transient
    @Transient
    @Volatile
    var robustFieldMap: Any? = null
    override fun equals(other: Any?): Boolean {
        val patchRef = changeQuickRedirect
        if (patchRef != null) {
            val patchResult =
                PatchProxy.proxy(arrayOf(other), this, patchRef, false, 5677)
            // An unsupported proxy result falls through to the field comparison; a supported one
            // must be a Boolean or the cast throws.
            if (patchResult.isSupported) {
                return patchResult.result as Boolean
            }
        }
        if (this === other) return true
        // A non-SkuInfo argument, including null, is never equal.
        if (other !is SkuInfo) return false
        if (productId != other.productId) return false
        if (amount != other.amount) return false
        if (currencyCode != other.currencyCode) return false
        if (goodsType != other.goodsType) return false
        return true
    }
    override fun hashCode(): Int {
        val patchRef = changeQuickRedirect
        if (patchRef != null) {
            val patchResult =
                PatchProxy.proxy(arrayOf<Any?>(), this, patchRef, false, 5676)
            if (patchResult.isSupported) {
                return patchResult.result as Int
            }
        }
        // Null fields count as 0, so an all-default instance hashes to 0 and, like equals, treats
        // two null fields as the same.
        return (((productId?.hashCode() ?: 0) * 31 + amount.hashCode()) * 31 + (currencyCode?.hashCode()
            ?: 0)) * 31 + (goodsType?.hashCode() ?: 0)
    }
    override fun toString(): String{
        val patchRef = changeQuickRedirect
        if (patchRef != null) {
            val patchResult =
                PatchProxy.proxy(arrayOf<Any?>(), this, patchRef, false, 5680)
            if (patchResult.isSupported) {
                return patchResult.result as String
            }
        }
        return "SkuInfo(productId=$productId, amount=$amount, currencyCode=$currencyCode, goodsType=$goodsType)"
    }
}
