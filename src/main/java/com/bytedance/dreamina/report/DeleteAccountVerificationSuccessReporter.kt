/*
 * Carries a nullable platform string, mapped to the JSON key platform by Gson's SerializedName.
 * equals, hashCode and toString all rest on that one field, so instances with the same platform
 * compare and hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class DeleteAccountVerificationSuccessReporter protected constructor() : Reportable(null) {

    @SerializedName("platform")
    public var platform: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is-check rejects null and every other type, including
        // DeleteAccountVerificationShowReporter, which has the same field.
        if (other !is DeleteAccountVerificationSuccessReporter) {
            return false
        }
        if (platform != other.platform) {
            return false
        }
        return true
    }

    /**
     * equals treats two null platforms as equal, and hashing maps a null platform to zero to
     * match.
     */
    override fun hashCode(): Int {
        return platform?.hashCode() ?: 0
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("DeleteAccountVerificationSuccessReporter(")
            append("platform=").append(platform)
            append(")")
        }.toString()
    }

    public annotation class Platform {
        public companion object
    }
}
