/*
 * Holds a before and after pair of nullable id and name strings, plus a nullable Int isUserVip and
 * a userSubscribeType string, each mapped to a JSON key by Gson's SerializedName. equals, hashCode
 * and toString all cover these six fields in the same order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class EnterSubtabReporter protected constructor() : Reportable(null) {

    @SerializedName("after_id")
    public var afterId: String? = null

    @SerializedName("after_name")
    public var afterName: String? = null

    @SerializedName("before_id")
    public var beforeId: String? = null

    @SerializedName("before_name")
    public var beforeName: String? = null

    /**
     * isUserVip is an Int?, which Gson writes as a JSON number. In equals, null and 0 differ,
     * though both hash to 0.
     */
    @SerializedName("is_user_vip")
    public var isUserVip: Int? = null

    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnterSubtabReporter) {
            return false
        }
        // Comparison follows the declaration order and returns false at the first unequal pair;
        // any two nulls are treated as equal.
        if (afterId != other.afterId) {
            return false
        }
        if (afterName != other.afterName) {
            return false
        }
        if (beforeId != other.beforeId) {
            return false
        }
        if (beforeName != other.beforeName) {
            return false
        }
        if (isUserVip != other.isUserVip) {
            return false
        }
        if (userSubscribeType != other.userSubscribeType) {
            return false
        }
        return true
    }

    /**
     * Any field may be null and counts as 0. Each field
     * is scaled by a different power of 31, so swapping before and after values changes the hash.
     */
    override fun hashCode(): Int {
        // Example: afterId "a" and all else null gives 97 times 31 to the fifth power, 2777027647,
        // which wraps past Int.MAX_VALUE to -1517939649.
        var result = afterId.hashCode()
        result = 31 * result + afterName.hashCode()
        result = 31 * result + beforeId.hashCode()
        result = 31 * result + beforeName.hashCode()
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + userSubscribeType.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("EnterSubtabReporter(")
            append("afterId=").append(afterId).append(", ")
            append("afterName=").append(afterName).append(", ")
            append("beforeId=").append(beforeId).append(", ")
            append("beforeName=").append(beforeName).append(", ")
            // A null isUserVip prints as null, distinct from 0.
            append("isUserVip=").append(isUserVip).append(", ")
            append("userSubscribeType=").append(userSubscribeType)
            append(")")
        }.toString()
    }

    public annotation class IsUserVip {
        public companion object
    }

    public annotation class UserSubscribeType {
        public companion object
    }
}
