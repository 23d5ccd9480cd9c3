/*
 * Maps a video's vid, cover image, size, duration in milliseconds and source between JSON and
 * fields, while DANode keeps the other keys. It has no nested nodes, so its minimum version is
 * only its own.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for a video: its vid, cover, size, duration and where it comes from.
 */
class DAVideoResource : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var vid: String? = null

    var coverImage: String? = null

    var width: Int? = null

    var height: Int? = null

    var durationMilliSecond: Int? = null

    var sourceFrom: DAResourceSourceFrom? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["vid"] = vid
        jsonMap()["cover_image"] = coverImage
        jsonMap()["width"] = width
        jsonMap()["height"] = height
        jsonMap()["duration_milli_second"] = durationMilliSecond
        // The source is written as its string, "upload" or "produced", and a null source assigns
        // null to the key.
        jsonMap()["source_from"] = sourceFrom?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        vid = TSNJSONObject.optStringOrNull(map, "vid")
        coverImage = TSNJSONObject.optStringOrNull(map, "cover_image")
        width = TSNJSONObject.optIntOrNull(map, "width")
        height = TSNJSONObject.optIntOrNull(map, "height")
        durationMilliSecond = TSNJSONObject.optIntOrNull(map, "duration_milli_second")
        // Only "upload" or "produced" match; any other or missing source_from leaves sourceFrom
        // null.
        sourceFrom = DAResourceSourceFrom.values().firstOrNull { it.value == map.opt("source_from") }
    }
}
