/*
 * Joins the image list and the common attributes of one legacy effect item. mapping builds each
 * nested node from its JSON object, and unmapping puts the node objects themselves back into
 * jsonMap() under the same keys.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * A legacy effect item: its image and common attributes.
 */
class TMAIGCEffectItem : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var image: TMAIGCEffectImage? = null

    var common_attr: TMAIGCEffectCommonAttr? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["image"] = image
        jsonMap()["common_attr"] = common_attr
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A missing key leaves the field null. Only a present key builds a node, and each node is
        // built from its own sub-object.
        image = if (map.has("image")) TMAIGCEffectImage(TSNJSONObject(map.optJSONObject("image"))) else null
        common_attr = if (map.has("common_attr")) TMAIGCEffectCommonAttr(TSNJSONObject(map.optJSONObject("common_attr"))) else null
    }
}
