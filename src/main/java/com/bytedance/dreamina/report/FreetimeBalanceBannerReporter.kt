/*
 * Immutable report of an action and a Long limit count that passes the fixed name
 * freetime_balance_banner to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class FreetimeBalanceBannerReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("limit_times")
    val limitTimes: Long,
) : Reportable("freetime_balance_banner") {
    interface Action {
        companion object
    }
}
