/*
 * Holds one job-performance report made of a nullable Long cost plus lateinit name and status,
 * each tagged with its Gson JSON key. name and status must be set before equals, hashCode or
 * toString, since all three read them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class PerfJobReporter protected constructor() : Reportable(null) {

    @SerializedName("cost")
    public var cost: Long? = null

    @SerializedName("name")
    public lateinit var name: String

    @SerializedName("status")
    public lateinit var status: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerfJobReporter) return false

        if (this.cost != other.cost) return false
        if (this.name != other.name) return false
        if (this.status != other.status) return false

        return true
    }

    /**
     * With cost null the first step leaves 0, so the result is 31 * name.hashCode() +
     * status.hashCode(), wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + cost.hashCode()
        hash = 31 * hash + name.hashCode()
        hash = 31 * hash + status.hashCode()
        return hash
    }

    override fun toString(): String {
        return "PerfJobReporter(cost=$cost, " +
                "name=$name, " +
                "status=$status)"
    }
}
