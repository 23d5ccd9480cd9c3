/*
 * Reports the load_appjs event with one optional Long under the same JSON key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LoadAppjsReporter(
    @SerializedName("load_appjs")
    val loadAppjs: Long? = null,
): Reportable("load_appjs")
