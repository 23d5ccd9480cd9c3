/*
 * Holds the fields shared by every MCP tool parameter definition (type, title, description and
 * deprecated) and converts them to and from JSON through the RTSSerializable mapping hooks.
 * Subclasses extend unmapping and mapping after calling super, and override the def* setters to
 * return their own type.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import com.bytedance.rts.foundation.RTSSerializable
import org.json.JSONObject

open class MCPToolDefineProperty(json: RTSJSONObject? = null, name: String? = null) : RTSSerializable(json, name) {
    open var title: String? = null
    open var description: String? = null
    open var deprecated: Boolean? = null
    /**
     * Starts empty and is written by unmapping even then, whereas title, description and
     * deprecated are written only when non-null.
     */
    open var type: String = ""

    init {
        if (json != null || name != null) {
            doInit(true)
        } else {
            doInit(false)
        }
    }

    open fun defDeprecated(deprecated: Boolean): MCPToolDefineProperty {
        this.deprecated = deprecated
        return this
    }

    open fun defDescription(value: String): MCPToolDefineProperty {
        this.description = value
        return this
    }

    open fun defTitle(value: String): MCPToolDefineProperty {
        this.title = value
        return this
    }

    override fun unmapping() {
        super.unmapping()
        jsonObject().put("type", type)
        title?.let { jsonObject().put("title", it) }
        description?.let { jsonObject().put("description", it) }
        deprecated?.let { jsonObject().put("deprecated", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        type = RTSJSONObject.optString(map, "type") ?: type
        title = RTSJSONObject.optString(map, "title") ?: title
        description = RTSJSONObject.optString(map, "description") ?: description
        // Each read falls back to the current value, so mapping a JSON without these keys leaves
        // earlier settings intact.
        deprecated = RTSJSONObject.optBoolean(map, "deprecated") ?: deprecated
    }
}
