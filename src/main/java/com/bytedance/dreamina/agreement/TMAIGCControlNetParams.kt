/*
 * Maps the control net params of one legacy blend ability between JSON and fields: a name, a
 * strength and two ints, image_index and mask_index. mapping fills each field from the key of the
 * same name. unmapping writes all four back into jsonMap() under those keys, null ones included,
 * after super.unmapping() has run.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy control net params of a blend ability.
 */
class TMAIGCControlNetParams : TSNSerializable {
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

    var image_index: Int? = null

    var mask_index: Int? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["name"] = name
        jsonMap()["strength"] = strength
        jsonMap()["image_index"] = image_index
        jsonMap()["mask_index"] = mask_index
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        name = TSNJSONObject.optStringOrNull(map, "name")
        strength = TSNJSONObject.optDoubleOrNull(map, "strength")
        image_index = TSNJSONObject.optIntOrNull(map, "image_index")
        mask_index = TSNJSONObject.optIntOrNull(map, "mask_index")
    }
}
