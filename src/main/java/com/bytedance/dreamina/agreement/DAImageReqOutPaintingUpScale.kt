/*
 * Holds how far an out-painting grows the image on each side, a size cap and a target ratio.
 * mapping reads the four sides and max_size as numbers and the ratio by its name. unmapping writes
 * them back, with the ratio as its string value, so a read followed by a write keeps the same
 * text.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * How far an out-painting extends the image on each side.
 */
class DAImageReqOutPaintingUpScale : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var top: Double? = null

    var bottom: Double? = null

    var left: Double? = null

    var right: Double? = null

    var maxSize: Int? = null

    var imageRatio: DAImageRatioType? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["top"] = top
        jsonMap()["bottom"] = bottom
        jsonMap()["left"] = left
        jsonMap()["right"] = right
        jsonMap()["max_size"] = maxSize
        jsonMap()["image_ratio"] = imageRatio?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        top = TSNJSONObject.optDoubleOrNull(map, "top")
        bottom = TSNJSONObject.optDoubleOrNull(map, "bottom")
        left = TSNJSONObject.optDoubleOrNull(map, "left")
        right = TSNJSONObject.optDoubleOrNull(map, "right")
        maxSize = TSNJSONObject.optIntOrNull(map, "max_size")
        // Matches by comparing each enum's value with the raw JSON value. "ImageRatioType_169"
        // gives ImageRatioType_169, while "16:9", a number or a missing key gives null.
        imageRatio = DAImageRatioType.values().firstOrNull { it.value == map.opt("image_ratio") }
    }
}
