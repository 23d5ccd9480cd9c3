/*
 * Maps how a legacy out-painting grows its image between JSON and fields: four side amounts as
 * doubles, a max_size int and an image ratio. mapping reads the numbers directly and turns
 * image_ratio into a TMImageRatioType. unmapping writes the numbers back and writes the ratio as
 * its value string.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * How far a legacy out-painting extends the image on each side.
 */
class TMAIGCReqOutPaintingUpScale : TSNSerializable {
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

    var max_size: Int? = null

    var image_ratio: TMImageRatioType? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["top"] = top
        jsonMap()["bottom"] = bottom
        jsonMap()["left"] = left
        jsonMap()["right"] = right
        jsonMap()["max_size"] = max_size
        jsonMap()["image_ratio"] = image_ratio?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        top = TSNJSONObject.optDoubleOrNull(map, "top")
        bottom = TSNJSONObject.optDoubleOrNull(map, "bottom")
        left = TSNJSONObject.optDoubleOrNull(map, "left")
        right = TSNJSONObject.optDoubleOrNull(map, "right")
        max_size = TSNJSONObject.optIntOrNull(map, "max_size")
        // The ratio matches only an exact value string. "ImageRatioType_169" gives
        // ImageRatioType_169, and anything else, including a missing key, gives null.
        image_ratio = TMImageRatioType.values().firstOrNull { it.value == map.opt("image_ratio") }
    }
}
