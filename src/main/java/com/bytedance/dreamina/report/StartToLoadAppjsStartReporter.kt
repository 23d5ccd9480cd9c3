/*
 * Wraps one optional Long, null by default, under Gson key start_to_load_appjs_start, which is
 * also the string passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StartToLoadAppjsStartReporter(
    @SerializedName("start_to_load_appjs_start")
    val startToLoadAppjsStart: Long? = null
) : Reportable("start_to_load_appjs_start")
