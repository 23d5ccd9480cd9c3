/*
 * Holds one style reference of a blend ability: an optional reference image node, a weight, the
 * style's item id, title and title key, and its type. mapping builds the image node only when
 * image is present and reads styleType by its name. unmapping writes the type back as its string.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * A style reference of a blend ability.
 */
class DAImageStyleReference : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var image: DAImageResource? = null

    var styleWeight: Double? = null

    var styleItemId: String? = null

    var styleTitle: String? = null

    var styleTitleStarlingKey: String? = null

    var styleType: DAImageStyleStyleType? = null

    /**
     * The image is the only child node; the style fields are plain values.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        image?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["image"] = image
        jsonMap()["style_weight"] = styleWeight
        jsonMap()["style_item_id"] = styleItemId
        jsonMap()["style_title"] = styleTitle
        jsonMap()["style_title_starling_key"] = styleTitleStarlingKey
        jsonMap()["style_type"] = styleType?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        image = if (map.has("image")) DAImageResource(TSNJSONObject(map.optJSONObject("image"))) else null
        styleWeight = TSNJSONObject.optDoubleOrNull(map, "style_weight")
        styleItemId = TSNJSONObject.optStringOrNull(map, "style_item_id")
        styleTitle = TSNJSONObject.optStringOrNull(map, "style_title")
        styleTitleStarlingKey = TSNJSONObject.optStringOrNull(map, "style_title_starling_key")
        // Only "Default" and "Customize" match. Any other value or a missing key leaves styleType
        // null.
        styleType = DAImageStyleStyleType.values().firstOrNull { it.value == map.opt("style_type") }
    }
}
