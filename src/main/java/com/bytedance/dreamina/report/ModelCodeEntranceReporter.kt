/*
 * Event payload with the same two Gson-named string fields as the activity popup event.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ModelCodeEntranceReporter protected constructor (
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
    /**
     * Only the action string is serialized, so reordering these constants changes nothing shown
     * here.
     */
    enum class Action {
        IMPRESSION,
        CLICK,
        IMPRESSION_END;

        companion object
    }
}
