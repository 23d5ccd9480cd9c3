/*
 * Reports a setup_lepus_excute event carrying one optional Long under the same key. equals and
 * hashCode use only that value, and the hash is the Long's own hash, or 0 for null; for example,
 * 5L hashes to 5 and null to 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：setup_lepus_excute
 */
class SetupLepusExcuteReporter(
    setupLepusExcute: Long? = null,
) : Reportable("setup_lepus_excute") {
    @SerializedName(value = "setup_lepus_excute")
    val setupLepusExcute: Long? = setupLepusExcute

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupLepusExcuteReporter) return false

        if (setupLepusExcute != other.setupLepusExcute) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + (setupLepusExcute?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SetupLepusExcuteReporter(setupLepusExcute=$setupLepusExcute)"
    }
}
