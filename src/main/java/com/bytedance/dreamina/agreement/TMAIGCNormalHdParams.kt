/*
 * Holds only the origin item id of a legacy normal HD step. mapping reads it with optLong from
 * origin_item_id, and unmapping writes it back under the same key after the base class runs.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy normal HD params.
 */
class TMAIGCNormalHdParams : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var origin_item_id: Long? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["origin_item_id"] = origin_item_id
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        origin_item_id = TSNJSONObject.optLong(map, "origin_item_id")
    }
}
