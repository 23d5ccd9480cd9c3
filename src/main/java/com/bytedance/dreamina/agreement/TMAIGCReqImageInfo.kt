/*
 * Holds a requested image's height, width, format and scene list and converts it to and from JSON.
 * unmapping writes each field into jsonMap() under its own name, and mapping reads those same keys
 * back, so the key strings in both methods must stay in step.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCReqImageInfo : TSNSerializable {
    var height : Int? = null

    var width : Int? = null

    var format : String? = null

    var image_scene_list : List<TMAIGCImageScene>? = null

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
        jsonMap().put("height", height)
        jsonMap().put("width", width)
        jsonMap().put("format", format)
        jsonMap().put("image_scene_list", image_scene_list)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        this.height = TSNJSONObject.optIntOrNull(map, "height")
        this.width = TSNJSONObject.optIntOrNull(map, "width")
        this.format = TSNJSONObject.optStringOrNull(map, "format")
        // Each JSONObject element becomes a TMAIGCImageScene and any other element maps to null;
        // the as? cast leaves the field null if the result is not a List.
        this.image_scene_list = (optMapList(1, map.opt("image_scene_list")) { json ->
            json.let { it ->
                if (it is JSONObject) {
                    it.let { TMAIGCImageScene(TSNJSONObject(it)) }
                }
                else null
            }
        }) as? List<TMAIGCImageScene>
    }
}
