/*
 * Maps legacy in-painting removal params between JSON and fields. Its keys and readers match
 * TMAIGCInPaintingParams field for field. mapping reads the prompt, the item id and the mask uri,
 * and unmapping writes them back after the base class.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy in-painting removal params.
 */
class TMAIGCInPaintingRemoveParams : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var origin_prompt: String? = null

    var origin_item_id: Long? = null

    var mask_uri: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["origin_prompt"] = origin_prompt
        jsonMap()["origin_item_id"] = origin_item_id
        jsonMap()["mask_uri"] = mask_uri
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        origin_prompt = TSNJSONObject.optStringOrNull(map, "origin_prompt")
        // The item id is read with optLong, as in the in-painting params.
        origin_item_id = TSNJSONObject.optLong(map, "origin_item_id")
        mask_uri = TSNJSONObject.optStringOrNull(map, "mask_uri")
    }
}
