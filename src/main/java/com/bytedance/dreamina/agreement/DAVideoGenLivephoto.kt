package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The live-photo option of an image-to-video input: whether its first frame was checked for a face.
 */
class DAVideoGenLivephoto : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    var faceChecked: Boolean? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["face_checked"] = faceChecked
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        faceChecked = TSNJSONObject.optBoolean(map, "face_checked")
    }
}
