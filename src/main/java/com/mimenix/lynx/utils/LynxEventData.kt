/*
 * Holds one message-center event as tag, data object and name, parsed leniently from JSON.
 */
package com.mimenix.lynx.utils

import org.json.JSONObject

data class LynxEventData(
    val tag: String = "",
    val data: JSONObject = JSONObject(),
    val eventName: String = ""
) {
    companion object {
        fun fromJson(json: JSONObject?, event: String): LynxEventData {
            // A null payload or absent eventName keeps the subscribed name; an absent tag or data
            // becomes empty.
            json ?: return LynxEventData(eventName = event)
            val tag = json.optString("tag")
            val data = json.optJSONObject("data") ?: JSONObject()
            val eventName = json.optString("eventName", event)
            return LynxEventData(tag = tag, data = data, eventName = eventName)
        }
    }
}
