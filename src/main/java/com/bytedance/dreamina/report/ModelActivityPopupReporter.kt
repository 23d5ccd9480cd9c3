/*
 * Gson-named event payload pairing a behavior string with an activity name. The Action enum
 * mirrors the three behaviors listed in the action comment.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The protected constructor blocks direct construction from outside code.
 */
data class ModelActivityPopupReporter protected constructor (
    /**
     * "Behavior dimensions
     * - Impression
     * - Click
     * - Impression end"
     */
    @SerializedName("action")
    var action: String,
    /**
     * "Activity name"
     */
    @SerializedName("activity_name")
    var activityName: String
) : Reportable() {
    enum class Action {
        IMPRESSION,
        CLICK,
        IMPRESSION_END;

        companion object
    }
}
