/*
 * Maps an audio track's vid, duration in milliseconds and source to and from draft JSON; mapping
 * reads the three keys, unmapping writes them back, and having no nested nodes it keeps the
 * inherited childNodes.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for an audio track: its vid, duration and where it comes from.
 */
class DAAudioResource : DANode {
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

    var durationMilliSecond: Int? = null

    var sourceFrom: DAResourceSourceFrom? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["vid"] = vid
        jsonMap()["duration_milli_second"] = durationMilliSecond
        jsonMap()["source_from"] = sourceFrom?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        vid = TSNJSONObject.optStringOrNull(map, "vid")
        durationMilliSecond = TSNJSONObject.optIntOrNull(map, "duration_milli_second")
        // The source is matched by DAResourceSourceFrom's value and written back as that value, so
        // a string with no matching value reads as null.
        sourceFrom = DAResourceSourceFrom.values().firstOrNull { it.value == map.opt("source_from") }
    }
}
