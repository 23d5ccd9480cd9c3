/*
 * Wraps one optional Long, null by default, under Gson key start_to_load_template_end, which is
 * also the string passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StartToLoadTemplateEndReporter(
    @SerializedName("start_to_load_template_end")
    val startToLoadTemplateEnd: Long? = null
) : Reportable("start_to_load_template_end")
