/*
 * Describes an integer parameter of an MCP tool as a JSON Schema fragment with default, examples,
 * enum, const and bounds. Callers chain the def* setters, each storing one field and returning the
 * same instance typed as this class. unmapping writes the base keys, then only the non-null
 * integer keys, into jsonObject(). mapping reads the same keys back from a JSONObject, and a key
 * that yields null leaves the current value in place.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class MCPToolDefineIntegerProperty(json: RTSJSONObject? = null, name: String? = null) : MCPToolDefineProperty(json, name) {
    open var _default: Int? = null
    open var examples: ArrayList<Int>? = null
    open var _enum: ArrayList<Int>? = null
    open var _const: Int? = null
    open var minimum: Int? = null
    open var maximum: Int? = null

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
        // Runs after super.afterInit(), so this value wins over any type the base step set.
        this.type = "integer"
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

    override fun defDeprecated(deprecated: Boolean): MCPToolDefineIntegerProperty {
        this.deprecated = deprecated
        return this
    }

    override fun defDescription(value: String): MCPToolDefineIntegerProperty {
        this.description = value
        return this
    }

    override fun defTitle(value: String): MCPToolDefineIntegerProperty {
        this.title = value
        return this
    }

    open fun defConst(value: Int): MCPToolDefineIntegerProperty {
        this._const = value
        return this
    }

    open fun defDefault(value: Int): MCPToolDefineIntegerProperty {
        this._default = value
        return this
    }

    open fun defMaximum(value: Int): MCPToolDefineIntegerProperty {
        this.maximum = value
        return this
    }

    open fun defMinimum(value: Int): MCPToolDefineIntegerProperty {
        this.minimum = value
        return this
    }

    open fun defEnum(values: ArrayList<Int>): MCPToolDefineIntegerProperty {
        this._enum = values
        return this
    }

    open fun defExamples(values: ArrayList<Int>): MCPToolDefineIntegerProperty {
        this.examples = values
        return this
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        this._default = RTSJSONObject.optInt(map, "default") ?: this._default
        // Elements go through Number.toInt(), so 3.9 becomes 3 and a non-number becomes null. If
        // the result is not an ArrayList the old list stays, and because of type erasure the cast
        // does not check element types.
        this.examples =
            optMapList(1, map.opt("examples")) {
                (it as? Number)?.toInt()
            } as? ArrayList<Int>
                ?: this.examples
        this._enum =
            optMapList(1, map.opt("enum")) {
                (it as? Number)?.toInt()
            } as? ArrayList<Int>
                ?: this._enum
        this._const = RTSJSONObject.optInt(map, "const") ?: this._const
        this.minimum = RTSJSONObject.optInt(map, "minimum") ?: this.minimum
        this.maximum = RTSJSONObject.optInt(map, "maximum") ?: this.maximum
    }
}
