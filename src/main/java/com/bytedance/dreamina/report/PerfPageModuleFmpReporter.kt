/*
 * Carries one module's fmp reading, a moduleFlag string with two Long times, which Gson maps to
 * the keys in @SerializedName. It has hand-written equals, hashCode and toString over the same
 * three properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class PerfPageModuleFmpReporter protected constructor(
    @SerializedName("actual_fmp")
    val actualFmp: Long,
    @SerializedName("module_flag")
    val moduleFlag: String,
    @SerializedName("since_open_time")
    val sinceOpenTime: Long,
) : Reportable(null) {
    /**
     * Only another instance of exactly this runtime class can match, so null and any other type
     * fail the javaClass check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PerfPageModuleFmpReporter

        if (actualFmp != other.actualFmp) return false
        if (moduleFlag != other.moduleFlag) return false
        if (sinceOpenTime != other.sinceOpenTime) return false

        return true
    }
    /**
     * Computes (h(actualFmp) * 31 + h(moduleFlag)) * 31 + h(sinceOpenTime), with Int overflow
     * wrapping, so values that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = actualFmp.hashCode()
        result = 31 * result + moduleFlag.hashCode()
        result = 31 * result + sinceOpenTime.hashCode()
        return result
    }
    override fun toString(): String {
        return "PerfPageModuleFmpReporter(actualFmp=${actualFmp}, moduleFlag=${moduleFlag}, sinceOpenTime=${sinceOpenTime})"
    }
}
