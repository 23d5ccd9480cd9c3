/*
 * Maps the list of images a video workflow starts from under image_list; each image is a nested
 * node, and a null list counts as none.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The workflow ability of a video component: the images it starts from.
 */
class DAVideoWorkflowAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var imageList: MutableList<DAImageResource>? = null

    override fun childNodes(): List<DANode> = imageList.orEmpty()

    override fun unmapping() {
        super.unmapping()
        jsonMap()["image_list"] = imageList
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Elements that are not JSON objects become null and are filtered out, and the field gets
        // its own mutable list.
        imageList = optMapList(1, map.opt("image_list")) { (it as? JSONObject)?.let { json -> DAImageResource(TSNJSONObject(json)) } }
            ?.filterNotNull()?.map { it as DAImageResource }?.toMutableList()
    }
}
