/*
 * Holds one benefit text entry for kotlinx.serialization, mapping the snake_case keys "need_hover"
 * and "hover_text" onto the hover fields. Equality, hashing and toString cover the four
 * constructor properties and leave robustFieldMap out.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public class BenefitTextsV2(
    public var text: String? = null,
    public var disable: Boolean = false,
    @SerialName(value = "need_hover")
    public var needHover: Boolean = false,
    @SerialName(value = "hover_text")
    public var hoverText: String? = null
) {
    /**
     * Transient, so it is never written or read during serialization, and it is ignored by equals
     * and hashCode.
     */
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BenefitTextsV2) return false

        if (text != other.text) return false
        if (disable != other.disable) return false
        if (needHover != other.needHover) return false
        if (hoverText != other.hoverText) return false

        return true
    }

    override fun hashCode(): Int {
        // A null string hashes as 0, and each later field is folded in with multiplier 31, so
        // field order affects the result.
        var result = text?.hashCode() ?: 0
        result = 31 * result + disable.hashCode()
        result = 31 * result + needHover.hashCode()
        result = 31 * result + (hoverText?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "BenefitTextsV2(text=$text, disable=$disable, " +
            "needHover=$needHover, hoverText=$hoverText)"
}
