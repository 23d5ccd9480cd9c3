/*
 * Reports a setup_caculate_layout event with one optional Long stored under the same key. equals
 * and hashCode use only that value, and a null value hashes to 0, exactly like 0L, since
 * Long.hashCode of 0 is 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：setup_caculate_layout
 */
class SetupCaculateLayoutReporter(
    setupCaculateLayout: Long? = null,
) : Reportable("setup_caculate_layout") {
    @SerializedName(value = "setup_caculate_layout")
    val setupCaculateLayout: Long? = setupCaculateLayout

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupCaculateLayoutReporter) return false

        if (setupCaculateLayout != other.setupCaculateLayout) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + (setupCaculateLayout?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SetupCaculateLayoutReporter(setupCaculateLayout=$setupCaculateLayout)"
    }
}
