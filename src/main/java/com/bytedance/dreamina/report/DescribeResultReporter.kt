/*
 * Holds three nullable strings, failReason, status and userSubscribeType, each mapped by Gson's
 * SerializedName to a snake_case JSON key. equals, hashCode and toString walk the three fields in
 * the same order. Because equals and hashCode use the same fields, equal instances always hash
 * alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class DescribeResultReporter protected constructor() : Reportable(null) {

    @SerializedName("fail_reason")
    public var failReason: String? = null

    @SerializedName("status")
    public var status: String? = null

    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DescribeResultReporter) {
            return false
        }
        // Comparison stops at the first differing field; != on nullable strings treats two nulls
        // as equal.
        if (failReason != other.failReason) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (userSubscribeType != other.userSubscribeType) {
            return false
        }
        return true
    }

    /**
     * A null failReason, status or userSubscribeType hashes as 0.
     * Example: failReason null, status "a" (97), userSubscribeType null gives 31 * (31 * 0 + 97) +
     * 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = failReason.hashCode()
        // Int arithmetic wraps on overflow without error, so long strings can give a negative
        // hash.
        result = 31 * result + status.hashCode()
        result = 31 * result + userSubscribeType.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("DescribeResultReporter(")
            append("failReason=").append(failReason).append(", ")
            append("status=").append(status).append(", ")
            append("userSubscribeType=").append(userSubscribeType)
            append(")")
        }.toString()
    }

    public annotation class Status {
        public companion object
    }

    public annotation class UserSubscribeType {
        public companion object
    }
}
