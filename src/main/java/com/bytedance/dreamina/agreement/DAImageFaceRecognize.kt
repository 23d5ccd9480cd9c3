/*
 * Describes one detected face as two integer lists and a selected flag. mapping reads them from
 * keypoint, face_rect and is_selected, and unmapping writes them back under the same keys.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * A face found on a reference image: its key points, its box and whether it is the chosen one.
 */
class DAImageFaceRecognize : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var keypoint: MutableList<Int>? = null

    var faceRect: MutableList<Int>? = null

    var isSelected: Boolean? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["keypoint"] = keypoint
        jsonMap()["face_rect"] = faceRect
        jsonMap()["is_selected"] = isSelected
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // An element becomes an Int only if it is a Number, and toInt truncates, so 12.7 becomes
        // 12; a non-number element maps to null. The result is then cast with as?, so a value that
        // is not a MutableList leaves the field null.
        keypoint = optMapList(1, map.opt("keypoint")) { (it as? Number)?.toInt() } as? MutableList<Int>
        faceRect = optMapList(1, map.opt("face_rect")) { (it as? Number)?.toInt() } as? MutableList<Int>
        isSelected = TSNJSONObject.optBoolean(map, "is_selected")
    }
}
