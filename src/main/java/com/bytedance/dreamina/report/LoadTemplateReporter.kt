/*
 * Reports the load_template event with one optional Long under the same JSON key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LoadTemplateReporter(
    @SerializedName("load_template")
    val loadTemplate: Long? = null
): Reportable("load_template")
