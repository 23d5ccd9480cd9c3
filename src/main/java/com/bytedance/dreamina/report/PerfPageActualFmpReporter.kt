/*
 * Holds one set of page-load timings and related context as an immutable value whose properties
 * Gson maps to the snake_case keys given in each @SerializedName. The Float fields carry stage
 * durations and totals, and the String fields carry page and environment labels. Five fields are
 * nullable: hasStop, isHotLaunch, pauseTime and recalcTime, and no other. The class passes null to
 * the Reportable base constructor and overrides only toString, so equals, hashCode and copy are
 * the ones the data class generates.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, and a data class is final, so no subclass can reach it and code
 * outside this class cannot call it directly.
 */
data class PerfPageActualFmpReporter protected constructor(
    @SerializedName("app_fmp")
    val appFmp: Float,
    @SerializedName("container_init")
    val containerInit: Float,
    @SerializedName("create_lynx")
    val createLynx: Float,
    @SerializedName("create_vdom")
    val createVdom: Float,
    @SerializedName("data_source")
    val dataSource: String,
    @SerializedName("decode")
    val decode: Float,
    @SerializedName("dispatch")
    val dispatch: Float,
    @SerializedName("draw_total")
    val drawTotal: Float,
    @SerializedName("env")
    val env: String,
    @SerializedName("has_stop")
    val hasStop: Long?,
    @SerializedName("is_hot_launch")
    val isHotLaunch: String?,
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
    @SerializedName("pause_time")
    val pauseTime: Long?,
    @SerializedName("prepare_template")
    val prepareTemplate: Float,
    @SerializedName("recalc_time")
    val recalcTime: Long?,
    @SerializedName("scm_version")
    val scmVersion: String,
    @SerializedName("set_init_data")
    val setInitData: Float,
    @SerializedName("thread_strategy")
    val threadStrategy: Long,
    @SerializedName("total_actual_fmp")
    val totalActualFmp: Float,
    @SerializedName("total_fcp")
    val totalFcp: Float,
    @SerializedName("total_tti")
    val totalTti: Float,
    @SerializedName("trigger")
    val trigger: Long,
    @SerializedName("ui_operation_flush")
    val uiOperationFlush: Float,
) : Reportable(null) {
    // Prints all 34 properties in declaration order as name=value pairs inside
    // PerfPageActualFmpReporter(...), so a null hasStop shows as hasStop=null and a Float such as
    // 12.5f shows as 12.5. The list is written by hand, so a property added to or removed from the
    // constructor must be added or removed here too.
    override fun toString(): String {
        return "PerfPageActualFmpReporter(appFmp=${appFmp}, containerInit=${containerInit}, createLynx=${createLynx}, createVdom=${createVdom}, dataSource=${dataSource}, decode=${decode}, dispatch=${dispatch}, drawTotal=${drawTotal}, env=${env}, hasStop=${hasStop}, isHotLaunch=${isHotLaunch}, layout=${layout}, lepusExecute=${lepusExecute}, loadAppjs=${loadAppjs}, loadAppjsWaiting=${loadAppjsWaiting}, loadCorejs=${loadCorejs}, loadTemplate=${loadTemplate}, loadTemplateWaiting=${loadTemplateWaiting}, lynxFcp=${lynxFcp}, lynxSdkVersion=${lynxSdkVersion}, lynxTti=${lynxTti}, nativeSetup=${nativeSetup}, page=${page}, pauseTime=${pauseTime}, prepareTemplate=${prepareTemplate}, recalcTime=${recalcTime}, scmVersion=${scmVersion}, setInitData=${setInitData}, threadStrategy=${threadStrategy}, totalActualFmp=${totalActualFmp}, totalFcp=${totalFcp}, totalTti=${totalTti}, trigger=${trigger}, uiOperationFlush=${uiOperationFlush})"
    }
}
