/*
 * A patchable description of a tool, with an id, a type, a name, a description and parameters held
 * as a string, converted to and from JSON. Every field is nullable and is written only when set. A
 * missing key leaves the current value in place.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class ChatTool(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var id: String? = null
    open var type: ChatToolType? = null
    open var name: String? = null
    open var description: String? = null
    open var parameters: String? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        id?.also { jsonObject().put("id", it) }
        // The enum is written as its value, which is the form mapping matches against.
        type?.also { jsonObject().put("type", it.value) }
        name?.also { jsonObject().put("name", it) }
        description?.also { jsonObject().put("description", it) }
        parameters?.also { jsonObject().put("parameters", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        id = RTSJSONObject.optString(map, "id") ?: id
        // The raw "type" value is compared with each ChatToolCallType value here. An unknown or
        // missing value keeps the current type.
        type = ChatToolType.values().firstOrNull { it.value == map.opt("type") } ?: type
        name = RTSJSONObject.optString(map, "name") ?: name
        description = RTSJSONObject.optString(map, "description") ?: description
        parameters = RTSJSONObject.optString(map, "parameters") ?: parameters
    }
}
