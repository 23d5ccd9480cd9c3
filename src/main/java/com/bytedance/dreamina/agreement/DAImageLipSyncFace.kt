/*
 * Holds a face's box as four nullable Double edges, plus the size and uri of the image that the
 * box lies in. mapping reads each one from its key, and unmapping writes all seven back under the
 * same keys, with imageUri stored as image_uri.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for the face image of a lip sync: the face's box in the image and the image's size and
 * uri.
 */
class DAImageLipSyncFace : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var left: Double? = null
    var top: Double? = null
    var right: Double? = null
    var bottom: Double? = null
    /**
     * width and height are never null: mapping turns a null from optIntOrNull into 0. unmapping
     * therefore always writes a number, for example 0 for a face read from JSON that has no width
     * key.
     */
    var width: Int = 0
    var height: Int = 0
    var imageUri: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["left"] = left
        jsonMap()["top"] = top
        jsonMap()["right"] = right
        jsonMap()["bottom"] = bottom
        jsonMap()["width"] = width
        jsonMap()["height"] = height
        jsonMap()["image_uri"] = imageUri
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        left = TSNJSONObject.optDoubleOrNull(map, "left")
        top = TSNJSONObject.optDoubleOrNull(map, "top")
        right = TSNJSONObject.optDoubleOrNull(map, "right")
        bottom = TSNJSONObject.optDoubleOrNull(map, "bottom")
        width = TSNJSONObject.optIntOrNull(map, "width") ?: 0
        height = TSNJSONObject.optIntOrNull(map, "height") ?: 0
        imageUri = TSNJSONObject.optStringOrNull(map, "image_uri")
    }
}
