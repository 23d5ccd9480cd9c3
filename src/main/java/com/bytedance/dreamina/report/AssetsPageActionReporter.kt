/*
 * Holds an assets-page action event in five mutable nullable properties, each given a JSON key by
 * Gson's @SerializedName, and passes null to the Reportable constructor. Equals, hashCode and
 * toString are written by hand over the same five properties, so a property added later must go
 * into all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AssetsPageActionReporter protected constructor() : Reportable(null) {
    @JvmField
    @SerializedName(value = "action")
    var action: String? = null

    @SerializedName(value = "assets_cnt")
    var assetsCnt: Long? = null

    @JvmField
    @SerializedName(value = "enter_from")
    var enterFrom: String? = null

    @JvmField
    @SerializedName(value = "from_page")
    var fromPage: String? = null

    @SerializedName(value = "user_subscribe_type")
    var userSubscribeType: String? = null

    /**
     * Each property is compared with null-safe !=, so two unset fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetsPageActionReporter) return false
        if (action != other.action) return false
        if (assetsCnt != other.assetsCnt) return false
        if (enterFrom != other.enterFrom) return false
        if (fromPage != other.fromPage) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * A null field hashes as 0, as equals and toString accept nulls.
     */
    override fun hashCode(): Int {
        // Example: with only assetsCnt = 2, the steps give 2, 62, 1922 and then 59582.
        var result = action?.hashCode() ?: 0
        result = result * 31 + (assetsCnt?.hashCode() ?: 0)
        result = result * 31 + (enterFrom?.hashCode() ?: 0)
        result = result * 31 + (fromPage?.hashCode() ?: 0)
        result = result * 31 + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AssetsPageActionReporter(action=$action, assetsCnt=$assetsCnt, enterFrom=$enterFrom, " +
            "fromPage=$fromPage, userSubscribeType=$userSubscribeType)"
    }

    /**
     * These nested annotations declare no parameters; each has only an empty companion object.
     */
    annotation class Action {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
