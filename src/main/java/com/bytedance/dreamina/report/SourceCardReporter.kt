/*
 * Holds a source-card report in a data class with mutable properties, each written by Gson under
 * its SerializedName key; null goes to Reportable, and only userSubscribeType may be null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Data classes are final, so this protected constructor can only be called from inside the class.
 */
data class SourceCardReporter protected constructor(
    @SerializedName("action")
    var action: String,

    @SerializedName("event_page")
    var eventPage: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable(null) {
    annotation class Action {
        companion object
    }

    annotation class EventPage {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
