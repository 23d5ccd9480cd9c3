/*
 * Reports a setup_dispatch event holding one optional Long, serialized as setup_dispatch. equals
 * and hashCode consider only this value, with null contributing 0 to the hash, the same as an
 * explicit 0L.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：setup_dispatch
 */
class SetupDispatchReporter(
    setupDispatch: Long? = null,
) : Reportable("setup_dispatch") {
    @SerializedName(value = "setup_dispatch")
    val setupDispatch: Long? = setupDispatch

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupDispatchReporter) return false

        if (setupDispatch != other.setupDispatch) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + (setupDispatch?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SetupDispatchReporter(setupDispatch=$setupDispatch)"
    }
}
