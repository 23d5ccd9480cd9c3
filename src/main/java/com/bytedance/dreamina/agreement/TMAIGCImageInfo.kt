/*
 * Maps one legacy image between JSON and fields: its uri, its width and height as ints, and its
 * format string. mapping fills each field from the key of the same name. unmapping writes every
 * field back under that key, in the same order, after the base class runs.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * A legacy image: its uri and size.
 */
class TMAIGCImageInfo : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var image_uri: String? = null

    var width: Int? = null

    var height: Int? = null

    var format: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["image_uri"] = image_uri
        jsonMap()["width"] = width
        jsonMap()["height"] = height
        jsonMap()["format"] = format
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        image_uri = TSNJSONObject.optStringOrNull(map, "image_uri")
        width = TSNJSONObject.optIntOrNull(map, "width")
        height = TSNJSONObject.optIntOrNull(map, "height")
        format = TSNJSONObject.optStringOrNull(map, "format")
    }
}
