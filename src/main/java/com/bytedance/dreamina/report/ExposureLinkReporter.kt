/*
 * Holds one exposure-link report whose fields Gson writes under the @SerializedName keys. Unlike
 * the data-class reporters, it passes null to Reportable and hand-writes value equality over its
 * four fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The protected constructor limits construction to this class and its subclasses. action and
 * itemId are lateinit, so they must be set before equals, hashCode or toString run, or reading
 * them throws UninitializedPropertyAccessException.
 */
class ExposureLinkReporter protected constructor() : Reportable(null) {

    /**
     * 动作
     */
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("ever_showed")
    var everShowed: Long? = null

    /**
     * 埋点扩展参数
     */
    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("item_id")
    lateinit var itemId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExposureLinkReporter) return false
        if (action != other.action) return false
        if (everShowed != other.everShowed) return false
        if (extra != other.extra) return false
        if (itemId != other.itemId) return false
        return true
    }

    override fun hashCode(): Int {
        // This is a fold with multiplier 31 in which a null optional adds 0. A null everShowed and
        // an everShowed of 0 therefore hash alike, but equals still tells them apart.
        var result = action.hashCode()
        result = result * 31 + (everShowed?.hashCode() ?: 0)
        result = result * 31 + (extra?.hashCode() ?: 0)
        result = result * 31 + itemId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExposureLinkReporter(action=$action, everShowed=$everShowed, extra=$extra, itemId=$itemId)"
    }
}
