/*
 * Holds the origin image and its mask for a byte edit as two nested DAImageResource nodes. mapping
 * builds each child from its JSON object when the key is present and sets it to null otherwise.
 * unmapping stores the child nodes back under the same keys, and childNodes lists whichever of the
 * two are set.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The byte-edit of a blend ability: the origin image and the mask drawn on it.
 */
class DAImageByteEdit : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var origin: DAImageResource? = null

    var mask: DAImageResource? = null

    /**
     * The order is origin, then mask. A null child is left out, so the list has zero, one or two
     * entries.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        origin?.let { ret.add(it) }
        mask?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["origin"] = origin
        jsonMap()["mask"] = mask
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        origin = if (map.has("origin")) DAImageResource(TSNJSONObject(map.optJSONObject("origin"))) else null
        mask = if (map.has("mask")) DAImageResource(TSNJSONObject(map.optJSONObject("mask"))) else null
    }
}
