/*
 * Immutable report of a gesture exit that passes gesture_exit to Reportable. All three properties
 * are required Strings, and isExitApp is a String as well, not a Boolean.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class GestureExitReporter(
    @SerializedName("after")
    val after: String,
    @SerializedName("before")
    val before: String,
    @SerializedName("is_exit_app")
    val isExitApp: String,
) : Reportable("gesture_exit") {
    interface After {
        companion object
    }

    interface Before {
        companion object
    }

    interface IsExitApp {
        companion object
    }
}
