/*
 * Carries the control net settings of a blend ability as four flat, nullable values. mapping reads
 * each value from its snake_case key with the TSNJSONObject OrNull readers, and unmapping writes
 * all four back under the same keys. Each field stays null until mapping sets it.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Control net params of a blend ability.
 */
class DAImageControlNet : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var name: String? = null

    var strength: Double? = null

    var imageIndex: Int? = null

    var maskIndex: Int? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["name"] = name
        jsonMap()["strength"] = strength
        // The camelCase fields map to snake_case keys: imageIndex is stored as image_index and
        // maskIndex as mask_index, the same spellings that mapping reads.
        jsonMap()["image_index"] = imageIndex
        jsonMap()["mask_index"] = maskIndex
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        name = TSNJSONObject.optStringOrNull(map, "name")
        strength = TSNJSONObject.optDoubleOrNull(map, "strength")
        imageIndex = TSNJSONObject.optIntOrNull(map, "image_index")
        maskIndex = TSNJSONObject.optIntOrNull(map, "mask_index")
    }
}
