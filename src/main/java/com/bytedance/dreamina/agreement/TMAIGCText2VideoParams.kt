/*
 * Holds the inputs of a text-to-video request: a list of generation inputs, a seed, an aspect
 * ratio string and a model request key, converted to and from JSON. unmapping writes each field
 * under its own name, and mapping reads the same keys back, turning the input list into
 * TMAIGCVideoGenInput objects.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCText2VideoParams : TSNSerializable {
    var video_gen_inputs : List<TMAIGCVideoGenInput>? = null

    var seed : Long? = null

    var video_aspect_ratio : String? = null

    var model_req_key : String? = null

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
        jsonMap().put("video_gen_inputs", video_gen_inputs)
        jsonMap().put("seed", seed)
        jsonMap().put("video_aspect_ratio", video_aspect_ratio)
        jsonMap().put("model_req_key", model_req_key)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        // Elements that are JSONObjects become TMAIGCVideoGenInput and others map to null; if the
        // result is not a List, the cast gives null.
        this.video_gen_inputs = (optMapList(1, map.opt("video_gen_inputs")) { json ->
            json.let { it ->
                if (it is JSONObject) {
                    it.let { TMAIGCVideoGenInput(TSNJSONObject(it)) }
                }
                else null
            }
        }) as? List<TMAIGCVideoGenInput>
        // The seed is a Long read with optLong, while TMAIGCText2ImageParams keeps its seed as an
        // Int.
        this.seed = TSNJSONObject.optLong(map, "seed")
        this.video_aspect_ratio = TSNJSONObject.optStringOrNull(map, "video_aspect_ratio")
        this.model_req_key = TSNJSONObject.optStringOrNull(map, "model_req_key")
    }
}
