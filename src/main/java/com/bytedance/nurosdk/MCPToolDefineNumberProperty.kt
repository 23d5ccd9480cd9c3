/*
 * Describes a floating-point parameter of an MCP tool as a JSON Schema fragment of type number,
 * with default, examples, enum, const and bounds held as Double. It follows the same pattern as
 * the integer variant: chained def* setters fill fields, and unmapping adds only non-null keys to
 * jsonObject() after the base keys. mapping reads each key back and keeps the current value
 * whenever the lookup yields null.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class MCPToolDefineNumberProperty(json: RTSJSONObject? = null, name: String? = null) : MCPToolDefineProperty(json, name) {

    open var _default: Double? = null
    open var examples: ArrayList<Double>? = null
    open var _enum: ArrayList<Double>? = null
    open var _const: Double? = null
    open var minimum: Double? = null
    open var maximum: Double? = null

    init {
        if (json != null || name != null) {
            // Passes true when either a JSON source or a name was given, and false for a bare
            // instance.
            doInit(true)
        } else {
            doInit(false)
        }
    }

    override fun afterInit() {
        super.afterInit()
        // Set after super.afterInit() so it overrides whatever type the base step left.
        this.type = "number"
    }

    override fun unmapping() {
        super.unmapping()
        _default?.let { jsonObject().put("default", it) }
        examples?.let { jsonObject().put("examples", it) }
        _enum?.let { jsonObject().put("enum", it) }
        _const?.let { jsonObject().put("const", it) }
        minimum?.let { jsonObject().put("minimum", it) }
        maximum?.let { jsonObject().put("maximum", it) }
    }

    override fun defDeprecated(deprecated: Boolean): MCPToolDefineNumberProperty {
        this.deprecated = deprecated
        return this
    }

    override fun defDescription(value: String): MCPToolDefineNumberProperty {
        this.description = value
        return this
    }

    override fun defTitle(value: String): MCPToolDefineNumberProperty {
        this.title = value
        return this
    }

    open fun defConst(value: Double): MCPToolDefineNumberProperty {
        this._const = value
        return this
    }

    open fun defDefault(value: Double): MCPToolDefineNumberProperty {
        this._default = value
        return this
    }

    open fun defMaximum(value: Double): MCPToolDefineNumberProperty {
        this.maximum = value
        return this
    }

    open fun defMinimum(value: Double): MCPToolDefineNumberProperty {
        this.minimum = value
        return this
    }

    open fun defEnum(values: ArrayList<Double>): MCPToolDefineNumberProperty {
        this._enum = values
        return this
    }

    open fun defExamples(values: ArrayList<Double>): MCPToolDefineNumberProperty {
        this.examples = values
        return this
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        _default = RTSJSONObject.optDouble(map, "default") ?: _default
        examples =
            optMapList(1, map.opt("examples")) {
                (it as? Number)?.toDouble()
            } as? ArrayList<Double>
                ?: this.examples
        _enum =
            optMapList(1, map.opt("enum")) {
                (it as? Number)?.toDouble()
            } as? ArrayList<Double>
                ?: this._enum
        _const = RTSJSONObject.optDouble(map, "const") ?: this._const
        // The bounds are read independently, so a JSON with only minimum leaves maximum as it was.
        minimum = RTSJSONObject.optDouble(map, "minimum") ?: this.minimum
        maximum = RTSJSONObject.optDouble(map, "maximum") ?: this.maximum
    }
}
