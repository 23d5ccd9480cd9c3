/*
 * Data class of Gson-named fields for a message filter action event, built on Reportable. Every
 * field is a plain String, and nothing here turns the nested enums into those strings.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, so outside code cannot call it directly.
 */
data class MessageFilterActionReporter protected constructor (
    /**
     * "Event property - operation type"
     */
    @SerializedName("action")
    var action: String,
    /**
     * "Event attributes - value after modification"
     */
    @SerializedName("after")
    var after: String,
    /**
     * "Event attributes - value before modification"
     */
    @SerializedName("before")
    var before: String
) : Reportable() {
    /**
     * The empty companion objects let extension functions hang off each enum.
     */
    enum class Action {
        IMPRESSION,
        CLICK;

        companion object
    }

    enum class After {
        MESSAGE;

        companion object
    }

    enum class Before {
        MESSAGE;

        companion object
    }
}
