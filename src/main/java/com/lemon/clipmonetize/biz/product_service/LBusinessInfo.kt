/*
 * Holds eight business display and grouping settings decoded from snake_case JSON keys, each
 * defaulting to an empty string or zero when absent. Equality, hashing and text form are
 * value-based over exactly those eight fields.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LBusinessInfo(
    @SerialName("originPrice_show_type") var originPriceShowType: String = "",
    @SerialName("grey_show_type") var greyShowType: String = "",
    @SerialName("member_limit") var memberLimit: Int = 0,
    @SerialName("duration") var duration: Int = 0,
    @SerialName("group_type") var groupType: String = "",
    @SerialName("priority") var priority: String = "",
    @SerialName("display_content") var displayContent: String = "",
    @SerialName("change_type") var changeType: String = "",
) : BaseBusinessInfo() {

    /**
     * Equal only when all eight properties match; state held by BaseBusinessInfo is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LBusinessInfo) return false

        if (originPriceShowType != other.originPriceShowType) return false
        if (greyShowType != other.greyShowType) return false
        if (memberLimit != other.memberLimit) return false
        if (duration != other.duration) return false
        if (groupType != other.groupType) return false
        if (priority != other.priority) return false
        if (displayContent != other.displayContent) return false
        if (changeType != other.changeType) return false

        return true
    }

    /**
     * Folds the same eight properties in declaration order with multiplier 31, so equal objects
     * hash equally, and Int overflow wraps. The properties are var, so changing one after storing
     * the object in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = originPriceShowType.hashCode()
        result = 31 * result + greyShowType.hashCode()
        // Int fields are added as-is, so a memberLimit of 5 contributes 5.
        result = 31 * result + memberLimit
        result = 31 * result + duration
        result = 31 * result + groupType.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + displayContent.hashCode()
        result = 31 * result + changeType.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBusinessInfo(originPriceShowType=$originPriceShowType, greyShowType=$greyShowType, memberLimit=$memberLimit, duration=$duration, groupType=$groupType, priority=$priority, displayContent=$displayContent, changeType=$changeType)"
    }
}
