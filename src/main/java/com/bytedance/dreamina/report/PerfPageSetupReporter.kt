/*
 * Holds the setup timings of one page load as a value whose properties Gson maps to the snake_case
 * keys in @SerializedName. Its 25 fields are the same stage and total fields that
 * PerfPageActualFmpReporter carries, minus that class's fmp, source, stop, launch, pause, recalc,
 * strategy and trigger fields. The Reportable base receives null. equals, hashCode and toString
 * are written out by hand over all 25 properties in declaration order, so adding or removing a
 * property means editing all three and keeping equals and hashCode in agreement.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected in a final data class, so it cannot be called from outside this
 * class.
 */
data class PerfPageSetupReporter protected constructor(
    @SerializedName("container_init")
    val containerInit: Float,
    @SerializedName("create_lynx")
    val createLynx: Float,
    @SerializedName("create_vdom")
    val createVdom: Float,
    @SerializedName("decode")
    val decode: Float,
    @SerializedName("dispatch")
    val dispatch: Float,
    @SerializedName("draw_total")
    val drawTotal: Float,
    @SerializedName("env")
    val env: String,
    @SerializedName("layout")
    val layout: Float,
    @SerializedName("lepus_execute")
    val lepusExecute: Float,
    @SerializedName("load_appjs")
    val loadAppjs: Float,
    @SerializedName("load_appjs_waiting")
    val loadAppjsWaiting: Float,
    @SerializedName("load_corejs")
    val loadCorejs: Float,
    @SerializedName("load_template")
    val loadTemplate: Float,
    @SerializedName("load_template_waiting")
    val loadTemplateWaiting: Float,
    @SerializedName("lynx_fcp")
    val lynxFcp: Float,
    @SerializedName("lynx_sdk_version")
    val lynxSdkVersion: String,
    @SerializedName("lynx_tti")
    val lynxTti: Float,
    @SerializedName("native_setup")
    val nativeSetup: Float,
    @SerializedName("page")
    val page: String,
    @SerializedName("prepare_template")
    val prepareTemplate: Float,
    @SerializedName("scm_version")
    val scmVersion: String,
    @SerializedName("set_init_data")
    val setInitData: Float,
    @SerializedName("total_fcp")
    val totalFcp: Float,
    @SerializedName("total_tti")
    val totalTti: Float,
    @SerializedName("ui_operation_flush")
    val uiOperationFlush: Float,
) : Reportable(null) {
    // Returns true for the same reference, and false for null or any other runtime class.
    // Otherwise it checks every property in turn and returns false at the first mismatch. The
    // order of the checks changes only how soon it stops, not the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PerfPageSetupReporter

        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f. Float.hashCode also tells the two zeros apart, so equals and hashCode stay
        // consistent.
        if (containerInit.compareTo(other.containerInit) != 0) return false
        if (createLynx.compareTo(other.createLynx) != 0) return false
        if (createVdom.compareTo(other.createVdom) != 0) return false
        if (decode.compareTo(other.decode) != 0) return false
        if (dispatch.compareTo(other.dispatch) != 0) return false
        if (drawTotal.compareTo(other.drawTotal) != 0) return false
        // String properties use !=, which calls String.equals, so two separately built but
        // identical strings compare equal.
        if (env != other.env) return false
        if (layout.compareTo(other.layout) != 0) return false
        if (lepusExecute.compareTo(other.lepusExecute) != 0) return false
        if (loadAppjs.compareTo(other.loadAppjs) != 0) return false
        if (loadAppjsWaiting.compareTo(other.loadAppjsWaiting) != 0) return false
        if (loadCorejs.compareTo(other.loadCorejs) != 0) return false
        if (loadTemplate.compareTo(other.loadTemplate) != 0) return false
        if (loadTemplateWaiting.compareTo(other.loadTemplateWaiting) != 0) return false
        if (lynxFcp.compareTo(other.lynxFcp) != 0) return false
        if (lynxSdkVersion != other.lynxSdkVersion) return false
        if (lynxTti.compareTo(other.lynxTti) != 0) return false
        if (nativeSetup.compareTo(other.nativeSetup) != 0) return false
        if (page != other.page) return false
        if (prepareTemplate.compareTo(other.prepareTemplate) != 0) return false
        if (scmVersion != other.scmVersion) return false
        if (setInitData.compareTo(other.setInitData) != 0) return false
        if (totalFcp.compareTo(other.totalFcp) != 0) return false
        if (totalTti.compareTo(other.totalTti) != 0) return false
        if (uiOperationFlush.compareTo(other.uiOperationFlush) != 0) return false

        return true
    }
    // Folds the 25 property hashes from left to right with result = 31 * result + next, letting
    // Int overflow wrap. For example, if containerInit hashes to 1 and createLynx to 2, result is
    // 31 * 1 + 2 = 33 after the second step.
    override fun hashCode(): Int {
        var result = containerInit.hashCode()
        result = 31 * result + createLynx.hashCode()
        result = 31 * result + createVdom.hashCode()
        result = 31 * result + decode.hashCode()
        result = 31 * result + dispatch.hashCode()
        result = 31 * result + drawTotal.hashCode()
        result = 31 * result + env.hashCode()
        result = 31 * result + layout.hashCode()
        result = 31 * result + lepusExecute.hashCode()
        result = 31 * result + loadAppjs.hashCode()
        result = 31 * result + loadAppjsWaiting.hashCode()
        result = 31 * result + loadCorejs.hashCode()
        result = 31 * result + loadTemplate.hashCode()
        result = 31 * result + loadTemplateWaiting.hashCode()
        result = 31 * result + lynxFcp.hashCode()
        result = 31 * result + lynxSdkVersion.hashCode()
        result = 31 * result + lynxTti.hashCode()
        result = 31 * result + nativeSetup.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + prepareTemplate.hashCode()
        result = 31 * result + scmVersion.hashCode()
        result = 31 * result + setInitData.hashCode()
        result = 31 * result + totalFcp.hashCode()
        result = 31 * result + totalTti.hashCode()
        result = 31 * result + uiOperationFlush.hashCode()
        return result
    }
    // Writes every property as name=value, in declaration order, inside
    // PerfPageSetupReporter(...). The list is kept by hand, so a new property must be added here
    // too.
    override fun toString(): String {
        return "PerfPageSetupReporter(containerInit=${containerInit}, createLynx=${createLynx}, createVdom=${createVdom}, decode=${decode}, dispatch=${dispatch}, drawTotal=${drawTotal}, env=${env}, layout=${layout}, lepusExecute=${lepusExecute}, loadAppjs=${loadAppjs}, loadAppjsWaiting=${loadAppjsWaiting}, loadCorejs=${loadCorejs}, loadTemplate=${loadTemplate}, loadTemplateWaiting=${loadTemplateWaiting}, lynxFcp=${lynxFcp}, lynxSdkVersion=${lynxSdkVersion}, lynxTti=${lynxTti}, nativeSetup=${nativeSetup}, page=${page}, prepareTemplate=${prepareTemplate}, scmVersion=${scmVersion}, setInitData=${setInitData}, totalFcp=${totalFcp}, totalTti=${totalTti}, uiOperationFlush=${uiOperationFlush})"
    }
}
