/*
 * Maps a text-to-video param set, with its list of video inputs, aspect ratio and model request
 * key, between JSON and fields. The inputs are its nested nodes, so its minimum version is the
 * highest of its own and every input's.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The text-to-video params of a video generation: its inputs, its aspect ratio and its model.
 */
class DAText2VideoParams : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var videoGenInputs: MutableList<DAVideoGenInput>? = null

    var videoAspectRatio: String? = null

    var modelReqKey: String? = null

    /**
     * A null input list counts as no children.
     */
    override fun childNodes(): List<DANode> = videoGenInputs.orEmpty()

    override fun unmapping() {
        super.unmapping()
        jsonMap()["video_gen_inputs"] = videoGenInputs
        jsonMap()["video_aspect_ratio"] = videoAspectRatio
        jsonMap()["model_req_key"] = modelReqKey
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Elements that are not JSON objects map to null and are dropped, and toMutableList gives
        // the field a list of its own.
        videoGenInputs = optMapList(1, map.opt("video_gen_inputs")) { (it as? JSONObject)?.let { json -> DAVideoGenInput(TSNJSONObject(json)) } }
            ?.filterNotNull()?.map { it as DAVideoGenInput }?.toMutableList()
        videoAspectRatio = TSNJSONObject.optStringOrNull(map, "video_aspect_ratio")
        modelReqKey = TSNJSONObject.optStringOrNull(map, "model_req_key")
    }
}
