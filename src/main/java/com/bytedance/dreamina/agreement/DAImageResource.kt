/*
 * Describes one image by its uri, size and format, where it came from, and which store holds it.
 * mapping reads the plain fields directly and both enums by value. unmapping writes the enums back
 * as their values, so the JSON keeps its shape across a read and a write.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for an image.
 */
class DAImageResource : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var sourceFrom: DAResourceSourceFrom? = null

    var uri: String? = null

    var width: Int? = null

    var height: Int? = null

    var format: String? = null

    /** The store the uri is kept in; a draft's resources are matched by it and by the uri. */
    var platformType: DAResourcePlatformType = DAResourcePlatformType.default

    override fun unmapping() {
        super.unmapping()
        jsonMap()["source_from"] = sourceFrom?.value
        jsonMap()["uri"] = uri
        jsonMap()["width"] = width
        jsonMap()["height"] = height
        jsonMap()["format"] = format
        jsonMap()["platform_type"] = platformType.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // An unknown or missing source_from gives null, and unmapping then writes null for it.
        sourceFrom = DAResourceSourceFrom.values().firstOrNull { it.value == map.opt("source_from") }
        uri = TSNJSONObject.optStringOrNull(map, "uri")
        width = TSNJSONObject.optIntOrNull(map, "width")
        height = TSNJSONObject.optIntOrNull(map, "height")
        format = TSNJSONObject.optStringOrNull(map, "format")
        // Unlike sourceFrom, a missing or unmatched platform_type falls back to default.
        // platformType is therefore never null, and unmapping always writes a value for it.
        platformType = DAResourcePlatformType.values().firstOrNull { it.value == TSNJSONObject.optIntOrNull(map, "platform_type") } ?: DAResourcePlatformType.default
    }
}
