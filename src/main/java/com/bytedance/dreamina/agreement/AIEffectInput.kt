/*
 * Maps one AI-effect input to and from draft JSON: mapping reads uuid, resource_type, image and
 * text, unmapping writes the same four keys back, and the image is its only child node.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * One input of an AI effect: an image or a text, keyed by its uuid.
 */
class AIEffectInput : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var uuid: String? = null

    var resourceType: AigcRetResourceType? = null

    var image: DAImageResource? = null

    var text: String? = null

    override fun childNodes(): List<DANode> = listOfNotNull(image)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["uuid"] = uuid
        jsonMap()["resource_type"] = resourceType?.name
        jsonMap()["image"] = image
        jsonMap()["text"] = text
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        uuid = TSNJSONObject.optStringOrNull(map, "uuid")
        // Matched by the enum's name and written back by name too, so "IMAGE" round-trips while
        // "image" or any other string becomes null.
        resourceType = AigcRetResourceType.values().firstOrNull { it.name == map.opt("resource_type") }
        image = if (map.has("image")) DAImageResource(TSNJSONObject(map.optJSONObject("image"))) else null
        text = TSNJSONObject.optStringOrNull(map, "text")
    }
}
