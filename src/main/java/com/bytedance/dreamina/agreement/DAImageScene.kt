/*
 * Records one scene's size and format for an image, along with a uniq_key. mapping reads each
 * field from its snake_case key, and unmapping writes it back under the same key.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * One scene size of an image.
 */
class DAImageScene : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var scene: String? = null

    var height: Int? = null

    var width: Int? = null

    var format: String? = null

    var uniqKey: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["scene"] = scene
        jsonMap()["height"] = height
        jsonMap()["width"] = width
        jsonMap()["format"] = format
        jsonMap()["uniq_key"] = uniqKey
    }

    /**
     * Every field here is nullable and has no default, so a map without a key leaves that field
     * null rather than zero.
     */
    override fun mapping(map: JSONObject) {
        super.mapping(map)
        scene = TSNJSONObject.optStringOrNull(map, "scene")
        height = TSNJSONObject.optIntOrNull(map, "height")
        width = TSNJSONObject.optIntOrNull(map, "width")
        format = TSNJSONObject.optStringOrNull(map, "format")
        uniqKey = TSNJSONObject.optStringOrNull(map, "uniq_key")
    }
}
