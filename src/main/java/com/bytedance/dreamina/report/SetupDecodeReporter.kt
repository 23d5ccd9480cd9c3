/*
 * Reports a setup_decode event whose only payload is an optional Long under the same key. Equality
 * compares that value alone, and hashCode maps null to 0, so null and 0L share a hash.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：setup_decode
 */
class SetupDecodeReporter(
    setupDecode: Long? = null,
) : Reportable("setup_decode") {
    @SerializedName(value = "setup_decode")
    val setupDecode: Long? = setupDecode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupDecodeReporter) return false

        if (setupDecode != other.setupDecode) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + (setupDecode?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SetupDecodeReporter(setupDecode=$setupDecode)"
    }
}
