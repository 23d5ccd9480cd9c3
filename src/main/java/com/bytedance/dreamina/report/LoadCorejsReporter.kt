/*
 * Reports the load_corejs event with one optional Long under the same JSON key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LoadCorejsReporter(
    @SerializedName("load_corejs")
    val loadCorejs: Long? = null,
): Reportable("load_corejs")
