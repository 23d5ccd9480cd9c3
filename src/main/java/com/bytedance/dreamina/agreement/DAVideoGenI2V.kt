/*
 * Maps the live-photo option of an image-to-video input under live_photo, and that option is the
 * only nested node counted for the minimum version. It can be built empty or from a TSNJSONObject,
 * but not from a JSON string.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The image-to-video options of a video input: its live-photo option.
 */
class DAVideoGenI2V : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    var livePhoto: DAVideoGenLivephoto? = null

    override fun childNodes(): List<DANode> = listOfNotNull(livePhoto)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["live_photo"] = livePhoto
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        livePhoto = if (map.has("live_photo")) DAVideoGenLivephoto(TSNJSONObject(map.optJSONObject("live_photo"))) else null
    }
}
