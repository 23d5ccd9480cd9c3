/*
 * Holds fourteen non-null Long fields that start at 0 and one nullable String pid, each bound by
 * Gson's @SerializedName to a JSON key. The class is created through a protected no-argument
 * constructor and passes null to Reportable. equals, hashCode and toString all cover the fifteen
 * fields in one declaration order, so equal instances hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxPagePerformanceReporter protected constructor() : Reportable(null) {
    /**
     * The Long fields are non-null and default to 0, so a field that was never assigned and one
     * assigned 0 look the same to equals, hashCode, toString and Gson's output.
     */
    @SerializedName("container_init")
    var containerInit: Long = 0
    @SerializedName("create_lynx")
    var createLynx: Long = 0
    @SerializedName("create_vdom")
    var createVdom: Long = 0
    @SerializedName("decode")
    var decode: Long = 0
    @SerializedName("dispatch")
    var dispatch: Long = 0
    @SerializedName("fmp_cost")
    var fmpCost: Long = 0
    @SerializedName("lepus_excute")
    var lepusExcute: Long = 0
    @SerializedName("load_appjs")
    var loadAppjs: Long = 0
    @SerializedName("load_corejs")
    var loadCorejs: Long = 0
    @SerializedName("load_template")
    var loadTemplate: Long = 0
    @SerializedName("pid")
    var pid: String? = null
    @SerializedName("prepare_template")
    var prepareTemplate: Long = 0
    @SerializedName("setupend_to_fmpstart")
    var setupendToFmpstart: Long = 0
    @SerializedName("total_actual_fmp")
    var totalActualFmp: Long = 0
    @SerializedName("total_setup")
    var totalSetup: Long = 0

    /**
     * Compares the Long fields as plain numbers and pid by value. Null and every other class are
     * rejected at the !is check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPagePerformanceReporter) return false

        if (this.containerInit != other.containerInit) return false
        if (this.createLynx != other.createLynx) return false
        if (this.createVdom != other.createVdom) return false
        if (this.decode != other.decode) return false
        if (this.dispatch != other.dispatch) return false
        if (this.fmpCost != other.fmpCost) return false
        if (this.lepusExcute != other.lepusExcute) return false
        if (this.loadAppjs != other.loadAppjs) return false
        if (this.loadCorejs != other.loadCorejs) return false
        if (this.loadTemplate != other.loadTemplate) return false
        if (this.pid != other.pid) return false
        if (this.prepareTemplate != other.prepareTemplate) return false
        if (this.setupendToFmpstart != other.setupendToFmpstart) return false
        if (this.totalActualFmp != other.totalActualFmp) return false
        if (this.totalSetup != other.totalSetup) return false

        return true
    }

    /**
     * With every Long at 0 and pid null, the result is 0. With only totalActualFmp = 2 and
     * totalSetup = 3, the running value stays 0 until the last two steps, giving 2 × 31 + 3 = 65.
     * A field holding -1 adds 0, because Long.hashCode xors its two 32-bit halves.
     */
    override fun hashCode(): Int {
        // Accumulated as Long; the low 32 bits equal the usual Int hash.
        var hasher = 0L

        hasher = hasher * 31 + containerInit.hashCode()
        hasher = hasher * 31 + createLynx.hashCode()
        hasher = hasher * 31 + createVdom.hashCode()
        hasher = hasher * 31 + decode.hashCode()
        hasher = hasher * 31 + dispatch.hashCode()
        hasher = hasher * 31 + fmpCost.hashCode()
        hasher = hasher * 31 + lepusExcute.hashCode()
        hasher = hasher * 31 + loadAppjs.hashCode()
        hasher = hasher * 31 + loadCorejs.hashCode()
        hasher = hasher * 31 + loadTemplate.hashCode()
        // pid is the one nullable field; null adds 0, just as a Long field of 0 does.
        hasher = hasher * 31 + (pid?.hashCode() ?: 0)
        hasher = hasher * 31 + prepareTemplate.hashCode()
        hasher = hasher * 31 + setupendToFmpstart.hashCode()
        hasher = hasher * 31 + totalActualFmp.hashCode()
        hasher = hasher * 31 + totalSetup.hashCode()

        return hasher.toInt()
    }

    /**
     * The Long fields print as decimal numbers, and a null pid prints as the word null.
     */
    override fun toString(): String {
        return "LynxPagePerformanceReporter(" +
                "containerInit=$containerInit, " +
                "createLynx=$createLynx, " +
                "createVdom=$createVdom, " +
                "decode=$decode, " +
                "dispatch=$dispatch, " +
                "fmpCost=$fmpCost, " +
                "lepusExcute=$lepusExcute, " +
                "loadAppjs=$loadAppjs, " +
                "loadCorejs=$loadCorejs, " +
                "loadTemplate=$loadTemplate, " +
                "pid=$pid, " +
                "prepareTemplate=$prepareTemplate, " +
                "setupendToFmpstart=$setupendToFmpstart, " +
                "totalActualFmp=$totalActualFmp, " +
                "totalSetup=$totalSetup" +
                ")"
    }


}
