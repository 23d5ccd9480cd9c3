/*
 * Maps a target image's width, height, format, resolution type and ratio type between JSON and
 * fields; DANode keeps any key with no field and writes it back. It has no nested nodes, so only
 * its own minimum version counts.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The size, format, resolution and ratio of the image a generation is asked to make.
 */
class DATargetImageInfo : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var width: Int? = null

    var height: Int? = null

    var format: String? = null

    var resolutionType: DAImageResolutionType? = null

    var ratioType: DAImageRatioType? = null

    /**
     * super.unmapping() copies in the keys read in first, so each assignment below replaces the
     * old copy under the same key.
     */
    override fun unmapping() {
        super.unmapping()
        jsonMap()["width"] = width
        jsonMap()["height"] = height
        jsonMap()["format"] = format
        jsonMap()["resolution_type"] = resolutionType?.value
        jsonMap()["ratio_type"] = ratioType?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        width = TSNJSONObject.optIntOrNull(map, "width")
        height = TSNJSONObject.optIntOrNull(map, "height")
        format = TSNJSONObject.optStringOrNull(map, "format")
        // Matched on the raw JSON value, so an absent or unknown value gives null, as it does for
        // ratioType below.
        resolutionType = DAImageResolutionType.values().firstOrNull { it.value == map.opt("resolution_type") }
        ratioType = DAImageRatioType.values().firstOrNull { it.value == map.opt("ratio_type") }
    }
}
