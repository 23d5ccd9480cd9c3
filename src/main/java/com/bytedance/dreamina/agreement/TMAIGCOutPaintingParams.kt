/*
 * Maps legacy out-painting params between JSON and fields: the origin prompt, the origin item id
 * and a nested TMAIGCReqOutPaintingUpScale. mapping reads the two scalars and builds up_scale.
 * unmapping writes all three back, with up_scale as its node object.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy out-painting params.
 */
class TMAIGCOutPaintingParams : TSNSerializable {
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

    var up_scale: TMAIGCReqOutPaintingUpScale? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["origin_prompt"] = origin_prompt
        jsonMap()["origin_item_id"] = origin_item_id
        jsonMap()["up_scale"] = up_scale
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        origin_prompt = TSNJSONObject.optStringOrNull(map, "origin_prompt")
        origin_item_id = TSNJSONObject.optLong(map, "origin_item_id")
        // up_scale is built only when its key is present; otherwise it stays null.
        up_scale = if (map.has("up_scale")) TMAIGCReqOutPaintingUpScale(TSNJSONObject(map.optJSONObject("up_scale"))) else null
    }
}
