/*
 * Carries an action string and an optional Int star, which Gson writes under "action" and "star";
 * Reportable receives null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class StarAlertClickReporter protected constructor(
    @SerializedName("action")
    var action: String,

    @SerializedName("star")
    var star: Int?
) : Reportable(null) {
    annotation class Action {
        companion object
    }

    annotation class Star {
        companion object
    }
}
