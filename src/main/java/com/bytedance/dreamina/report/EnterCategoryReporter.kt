/*
 * Holds four nullable strings and an Int isDefault that starts at 0, each given its JSON key by
 * Gson's SerializedName. equals, hashCode and toString walk the five fields in declaration order.
 * Two instances with matching values therefore compare equal and produce the same hash.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class EnterCategoryReporter protected constructor() : Reportable(null) {

    @SerializedName("category")
    public var category: String? = null

    @SerializedName("category_id")
    public var categoryId: String? = null

    @SerializedName("event_page")
    public var eventPage: String? = null

    /**
     * isDefault cannot be null. A new instance reports 0 until it is set, and Gson writes it as a
     * JSON number.
     */
    @SerializedName("is_default")
    public var isDefault: Int = 0

    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnterCategoryReporter) {
            return false
        }
        if (category != other.category) {
            return false
        }
        if (categoryId != other.categoryId) {
            return false
        }
        if (eventPage != other.eventPage) {
            return false
        }
        // isDefault is a plain Int, so this compares primitive values with no null case.
        if (isDefault != other.isDefault) {
            return false
        }
        if (userSubscribeType != other.userSubscribeType) {
            return false
        }
        return true
    }

    /**
     * category, categoryId, eventPage and userSubscribeType may each be null, and a null field
     * hashes as 0. isDefault is added as the raw Int, so
     * changing it from 0 to 1 shifts the result by exactly 31.
     */
    override fun hashCode(): Int {
        // With every field null and isDefault 0, each step adds 0 and the hash is 0.
        var result = category.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + isDefault
        result = 31 * result + userSubscribeType.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("EnterCategoryReporter(")
            append("category=").append(category).append(", ")
            append("categoryId=").append(categoryId).append(", ")
            append("eventPage=").append(eventPage).append(", ")
            // isDefault always prints a number, never null.
            append("isDefault=").append(isDefault).append(", ")
            append("userSubscribeType=").append(userSubscribeType)
            append(")")
        }.toString()
    }

    public annotation class EventPage {
        public companion object
    }

    public annotation class IsDefault {
        public companion object
    }

    public annotation class UserSubscribeType {
        public companion object
    }
}
