/*
 * Describes a style reference (weight, image, item id, titles and style type) and converts it to
 * and from JSON. unmapping puts every field into jsonMap() under the key mapping reads back. The
 * style type is written as its value rather than as the enum, and mapping turns that value back
 * into a TMAIGCStyleType constant.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCStyleReference : TSNSerializable {
    var style_weight : Double? = null

    var image : TMAIGCImageInfo? = null

    var style_item_id : String? = null

    var style_title : String? = null

    var style_title_starling_key : String? = null

    var style_type : TMAIGCStyleType? = null

    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap().put("style_weight", style_weight)
        jsonMap().put("image", image)
        jsonMap().put("style_item_id", style_item_id)
        jsonMap().put("style_title", style_title)
        jsonMap().put("style_title_starling_key", style_title_starling_key)
        jsonMap().put("style_type", style_type?.value)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        this.style_weight = TSNJSONObject.optDoubleOrNull(map, "style_weight")
        // The nested image is built only when the key exists; an absent key leaves the field null.
        this.image = (if (map.has("image")) TMAIGCImageInfo(TSNJSONObject(map.optJSONObject("image"))) else null)
        this.style_item_id = TSNJSONObject.optStringOrNull(map, "style_item_id")
        this.style_title = TSNJSONObject.optStringOrNull(map, "style_title")
        this.style_title_starling_key = TSNJSONObject.optStringOrNull(map, "style_title_starling_key")
        // Reset first so that a missing key, or a value that matches no TMAIGCStyleType constant,
        // leaves the field null. The loop keeps the first constant whose value equals the raw JSON
        // value.
        this.style_type = null
        for (type in TMAIGCStyleType.values()) {
            if (type.value == map.opt("style_type")) {
                this.style_type = type
                break
            }
        }
    }
}
