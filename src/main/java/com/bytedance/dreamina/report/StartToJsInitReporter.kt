/*
 * Wraps one optional Long, null by default, under Gson key start_to_js_init, the same string given
 * to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StartToJsInitReporter(
    @SerializedName("start_to_js_init")
    val startToJsInit: Long? = null
) : Reportable("start_to_js_init")
