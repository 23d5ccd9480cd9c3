package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The text-to-video params of a video generation: its inputs and the video model's request key.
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

    var modelReqKey: String? = null

    override fun childNodes(): List<DANode> = videoGenInputs.orEmpty()

    override fun unmapping() {
        super.unmapping()
        jsonMap()["video_gen_inputs"] = videoGenInputs
        jsonMap()["model_req_key"] = modelReqKey
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        videoGenInputs = optMapList(1, map.opt("video_gen_inputs")) { (it as? JSONObject)?.let { json -> DAVideoGenInput(TSNJSONObject(json)) } }
            ?.filterNotNull()?.map { it as DAVideoGenInput }?.toMutableList()
        modelReqKey = TSNJSONObject.optStringOrNull(map, "model_req_key")
    }
}
