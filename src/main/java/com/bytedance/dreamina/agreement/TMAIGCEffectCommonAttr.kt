/*
 * Carries a single aspect_ratio double for a legacy effect item. mapping reads it from the key of
 * that name, and unmapping writes it back under the same key; the field is written even when it is
 * null.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Common attributes of a legacy effect item.
 */
class TMAIGCEffectCommonAttr : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var aspect_ratio: Double? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["aspect_ratio"] = aspect_ratio
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        aspect_ratio = TSNJSONObject.optDoubleOrNull(map, "aspect_ratio")
    }
}
