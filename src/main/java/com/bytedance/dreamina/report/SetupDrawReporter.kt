/*
 * Reports a setup_draw event with one optional Long payload under the setup_draw key. Equality and
 * hashing look only at that value, and a null hashes to 0, the same as 0L.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：setup_draw
 */
class SetupDrawReporter(
    setupDraw: Long? = null,
) : Reportable("setup_draw") {
    @SerializedName(value = "setup_draw")
    val setupDraw: Long? = setupDraw

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupDrawReporter) return false

        if (setupDraw != other.setupDraw) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + (setupDraw?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SetupDrawReporter(setupDraw=$setupDraw)"
    }
}
