/*
 * Mutable report of a generation-failure toast that passes null to Reportable and is built through
 * a protected no-argument constructor, then filled by assignment. Only toast is lateinit and must
 * be set before equals, hashCode or toString, since all three read it; the other three properties
 * default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class GenerateFailToastShowReporter protected constructor() : Reportable(null) {
    @SerializedName("generate_id")
    var generateId: String? = null

    @SerializedName("submit_id")
    var submitId: String? = null

    @SerializedName("toast")
    lateinit var toast: String

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    interface UserSubscribeType {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerateFailToastShowReporter) return false
        if (generateId != other.generateId) return false
        if (submitId != other.submitId) return false
        if (toast != other.toast) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Example: with all three nullable fields null, result goes from 0 to 0, then to
     * toast.hashCode(), then to 31 * toast.hashCode(), so the hash is 31 times the toast's hash.
     */
    override fun hashCode(): Int {
        var result = generateId?.hashCode() ?: 0
        result = 31 * result + (submitId?.hashCode() ?: 0)
        result = 31 * result + toast.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GenerateFailToastShowReporter(generateId=$generateId, submitId=$submitId, toast=$toast" +
            ", userSubscribeType=$userSubscribeType)"
}
