/*
 * Describes an object parameter of an MCP tool: a map of named child property definitions plus the
 * list of required names. defProperty adds children one at a time and defRequired replaces the
 * whole required list, both returning this instance for chaining. unmapping always writes
 * properties and required, even when they are empty. mapping reads them back and keeps the current
 * values when the lookup result cannot be cast.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import com.bytedance.rts.foundation.rtsArrayListOf
import com.bytedance.rts.foundation.rtsMapOf
import com.bytedance.rts.foundation.rtsMapPut
import org.json.JSONObject

open class MCPToolDefineObjectProperty(json: RTSJSONObject? = null, name: String? = null) : MCPToolDefineProperty(json, name) {

    open var properties: Map<String, MCPToolDefineProperty> = rtsMapOf()
    open var required: ArrayList<String> = rtsArrayListOf()

    init {
        if (json != null || name != null) {
            doInit(true)
        } else {
            doInit(false)
        }
    }

    override fun afterInit() {
        super.afterInit()
        this.type = "object"
    }

    override fun unmapping() {
        super.unmapping()
        jsonObject().put("properties", properties)
        jsonObject().put("required", required)
    }

    override fun defDeprecated(deprecated: Boolean): MCPToolDefineObjectProperty {
        this.deprecated = deprecated
        return this
    }

    override fun defDescription(value: String): MCPToolDefineObjectProperty {
        this.description = value
        return this
    }

    override fun defTitle(value: String): MCPToolDefineObjectProperty {
        this.title = value
        return this
    }

    open fun defRequired(required: ArrayList<String>): MCPToolDefineObjectProperty {
        this.required = required
        return this
    }

    open fun defProperty(name: String, value: MCPToolDefineProperty): MCPToolDefineObjectProperty {
        rtsMapPut(properties, name, value)
        return this
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Each nested JSONObject is rebuilt as the base MCPToolDefineProperty whatever its type,
        // so only type, title, description and deprecated are read for it; non-object entries map
        // to null.
        properties =
            optMapList(1, map.opt("properties")) {
                (it as? JSONObject)?.let { obj -> MCPToolDefineProperty(RTSJSONObject(obj)) }
            } as? MutableMap<String, MCPToolDefineProperty>
                ?: this.properties
        this.required =
            optMapList(1, map.opt("required")) { it as? String } as? ArrayList<String>
                ?: this.required
    }
}
