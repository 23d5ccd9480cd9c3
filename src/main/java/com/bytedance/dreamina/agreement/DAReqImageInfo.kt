/*
 * Maps a requested image's size, format, resolution type and scene list between JSON and fields,
 * on top of the JSON that DANode keeps for keys with no field. The scenes are its only nested
 * nodes, so its minimum version is the highest of its own and theirs.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The size of a requested image and its scene sizes.
 */
class DAReqImageInfo : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var height: Int? = null

    var width: Int? = null

    var format: String? = null

    var imageSceneList: MutableList<DAImageScene>? = null

    var resolutionType: DAImageResolutionType? = null

    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        // A null scene list adds nothing, and because ret is a new list, callers cannot change
        // imageSceneList through what this returns.
        imageSceneList?.let { ret.addAll(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["height"] = height
        jsonMap()["width"] = width
        jsonMap()["format"] = format
        jsonMap()["image_scene_list"] = imageSceneList
        jsonMap()["resolution_type"] = resolutionType?.value
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        height = TSNJSONObject.optIntOrNull(map, "height")
        width = TSNJSONObject.optIntOrNull(map, "width")
        format = TSNJSONObject.optStringOrNull(map, "format")
        resolutionType = DAImageResolutionTypeUtils.fromString(TSNJSONObject.optStringOrNull(map, "resolution_type"))
        // Elements that are JSON objects become DAImageScene and others become null; if the result
        // is not a MutableList, the field is null.
        imageSceneList = optMapList(1, map.opt("image_scene_list")) { e -> if (e is JSONObject) DAImageScene(TSNJSONObject(e)) else null } as? MutableList<DAImageScene>
    }
}
