/*
 * Event payload carrying only the Gson-named activity name, on top of Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ModelInvitePosterReporter protected constructor (
    /**
     * "Activity name"
     */
    @SerializedName("activity_name")
    var activityName: String
) : Reportable()
