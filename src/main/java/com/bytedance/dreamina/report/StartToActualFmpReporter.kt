/*
 * Wraps one optional Long, null by default, under Gson key start_to_actual_fmp, the same string
 * Reportable receives.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StartToActualFmpReporter(
    @SerializedName("start_to_actual_fmp")
    val startToActualFmp: Long? = null
) : Reportable("start_to_actual_fmp")
