/*
 * Holds an author-recommendation display event in two nullable mutable properties keyed by Gson's
 * @SerializedName, passes null to the Reportable constructor, and hand-writes equals, hashCode and
 * toString over both properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AuthorRecShowReporter protected constructor() : Reportable(null) {
    @JvmField
    @SerializedName(value = "author_id")
    var authorId: String? = null

    @SerializedName(value = "user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorRecShowReporter) return false
        if (authorId != other.authorId) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * The result is authorId's hash × 31 plus userSubscribeType's hash; a null field counts as 0,
     * as equals accepts nulls.
     */
    override fun hashCode(): Int {
        // Example: authorId null and userSubscribeType "a" give 0 × 31 + 97 = 97.
        val result = (authorId?.hashCode() ?: 0) * 31
        return result + (userSubscribeType?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AuthorRecShowReporter(authorId=$authorId, userSubscribeType=$userSubscribeType)"
    }

    annotation class UserSubscribeType {
        companion object
    }
}
