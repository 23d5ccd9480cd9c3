/*
 * Holds one model_req_key string for a legacy text to image step. mapping reads it with
 * optStringOrNull, and unmapping writes it back under the same key; both run after the base class.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * The model of a legacy text to image step.
 */
class TMModelConfig : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var model_req_key: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["model_req_key"] = model_req_key
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        model_req_key = TSNJSONObject.optStringOrNull(map, "model_req_key")
    }
}
