/*
 * Maps generate_type and item_id between JSON and fields, and DANode writes back unchanged every
 * other key it read in. It has no nested nodes, so its minimum version is its own.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Which item an edit starts from and how.
 */
class DAPostEditParam : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var generateType: DAAIGCGenerateType? = null

    var itemId: Long? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["generate_type"] = generateType?.value
        jsonMap()["item_id"] = itemId
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // An absent or unmatched generate_type leaves the field null.
        generateType = DAAIGCGenerateType.values().firstOrNull { it.value == map.opt("generate_type") }
        itemId = TSNJSONObject.optLong(map, "item_id")
    }
}
