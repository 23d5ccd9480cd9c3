/*
 * Reports a stay time and a tab name, with "stay_tab" passed to Reportable; neither field is
 * nullable or defaulted, so callers must supply both.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StayTabReporter(
    @SerializedName("stay_time")
    val stayTime: Long,

    @SerializedName("tab_name")
    val tabName: String
) : Reportable("stay_tab") {
    annotation class TabName {
        companion object
    }
}
