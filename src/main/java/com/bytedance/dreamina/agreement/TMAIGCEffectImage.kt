/*
 * Holds the list of large images of a legacy effect item. mapping builds the list from JSON, and
 * unmapping puts the list object itself back under large_images.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * The images of a legacy effect item.
 */
class TMAIGCEffectImage : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var large_images: MutableList<TMAIGCImageInfo>? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["large_images"] = large_images
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Only elements that are JSON objects become TMAIGCImageInfo, and others map to null; a
        // result that is not a list leaves large_images null.
        large_images = optMapList(1, map.opt("large_images")) { e -> if (e is JSONObject) TMAIGCImageInfo(TSNJSONObject(e)) else null } as? MutableList<TMAIGCImageInfo>
    }
}
