/*
 * Maps a video's reference to an item: the item id, its generation type and the id of the history
 * it came from. It has no nested nodes, so its minimum version is its own, and DANode writes back
 * the other keys read in.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft node for the reference parameters of a video: the item it refers to.
 */
class DAVideoRefParam : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var itemId: Long? = null
    var generateType: DAAIGCGenerateType? = null
    var originHistoryId: Long? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["item_id"] = itemId
        jsonMap()["generate_type"] = generateType?.value
        jsonMap()["origin_history_id"] = originHistoryId
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        itemId = TSNJSONObject.optLong(map, "item_id")
        // Null when generate_type is absent or matches no DAAIGCGenerateType value.
        generateType = DAAIGCGenerateType.values().firstOrNull { it.value == map.opt("generate_type") }
        originHistoryId = TSNJSONObject.optLong(map, "origin_history_id")
    }
}
