/*
 * Reports a settings_page event carrying a single required action string, serialized under the key
 * action. equals and hashCode depend only on action, so two instances built with the same action
 * compare equal and hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 埋点名：settings_page
 */
class SettingsPageReporter(
    action: String,
) : Reportable("settings_page") {
    @SerializedName(value = "action")
    val action: String = action

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsPageReporter) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + action.hashCode()
    }

    override fun toString(): String {
        return "SettingsPageReporter(action=$action)"
    }

    annotation class Action {
        companion object
    }
}
