/*
 * Describes a string-typed tool parameter. Fluent def* setters fill nullable constraint fields,
 * and unmapping copies each non-null field into the backing JSON object after the base fields.
 * mapping reads the same keys back from a JSONObject and keeps the current value for any key that
 * yields nothing. The init block picks doInit(false) only when neither a JSON object nor a name
 * was passed.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class MCPToolDefineStringProperty(
    jsonObject: RTSJSONObject? = null,
    name: String? = null,
) : MCPToolDefineProperty(jsonObject, name) {
    override fun afterInit() {
        super.afterInit()
        // Set after super.afterInit, so this value replaces whatever the base class put in type.
        this.type = "string"
    }

    override fun unmapping() {
        super.unmapping()
        // A null field skips its put, so a key already in jsonObject() is left as it was, not
        // removed.
        _default?.let { this.jsonObject().put("default", it) }
        examples?.let { this.jsonObject().put("examples", it) }
        _enum?.let { this.jsonObject().put("enum", it) }
        _const?.let { this.jsonObject().put("const", it) }
        minLength?.let { this.jsonObject().put("minLength", it) }
        maxLength?.let { this.jsonObject().put("maxLength", it) }
        pattern?.let { this.jsonObject().put("pattern", it) }
    }

    /**
     * These overrides narrow the return type to this class, so a chain can go on to string-only
     * setters such as defPattern.
     */
    override fun defDeprecated(value: Boolean): MCPToolDefineStringProperty {
        this.deprecated = value
        return this
    }

    override fun defDescription(value: String): MCPToolDefineStringProperty {
        this.description = value
        return this
    }

    override fun defTitle(value: String): MCPToolDefineStringProperty {
        this.title = value
        return this
    }
    var _default: String? = null
    fun defDefault(value: String): MCPToolDefineStringProperty {
        this._default = value
        return this
    }
    var examples: ArrayList<String>? = null
    fun defExamples(values: ArrayList<String>): MCPToolDefineStringProperty {
        this.examples = values
        return this
    }
    var _enum: ArrayList<String>? = null
    fun defEnum(values: ArrayList<String>): MCPToolDefineStringProperty {
        this._enum = values
        return this
    }
    var _const: String? = null
    fun defConst(value: String): MCPToolDefineStringProperty {
        this._const = value
        return this
    }
    var minLength: Int? = null
    fun defMinLength(value: Int): MCPToolDefineStringProperty {
        this.minLength = value
        return this
    }
    var maxLength: Int? = null
    fun defMaxLength(value: Int): MCPToolDefineStringProperty {
        this.maxLength = value
        return this
    }
    var pattern: String? = null
    fun defPattern(value: String): MCPToolDefineStringProperty {
        this.pattern = value
        return this
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A null from optString keeps the value already held, so mapping overwrites only the
        // fields whose keys produce a value.
        _default = RTSJSONObject.optString(map, "default") ?: _default
        // The lambda yields null for any element that is not a String. The cast checks only for
        // ArrayList because element types are erased, and any other result keeps the old list.
        examples = optMapList(1, map.opt("examples")) {
            it as? String?
        } as? ArrayList<String> ?: examples
        _enum = optMapList(1, map.opt("enum")) {
            it as? String?
        } as? ArrayList<String> ?: _enum
        _const = RTSJSONObject.optString(map, "const") ?: _const
        minLength = RTSJSONObject.optInt(map, "minLength") ?: minLength
        maxLength = RTSJSONObject.optInt(map, "maxLength") ?: maxLength
        pattern = RTSJSONObject.optString(map, "pattern") ?: pattern
    }
    /**
     * This block is declared after every field, so the fields already hold null when doInit runs,
     * and anything it assigns to them is not reset afterwards.
     */
    init {
        if (jsonObject == null && name == null) {
            doInit(false)
        } else {
           doInit(true)
        }
    }
}
