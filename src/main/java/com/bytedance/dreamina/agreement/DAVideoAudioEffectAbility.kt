/*
 * Holds the one video that an audio effect applies to and maps it under video_resource; that video
 * is its only nested node, so it feeds the minimum version.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The audio-effect ability of a video component: the video it adds sound to.
 */
class DAVideoAudioEffectAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var videoResource: DAVideoResource? = null

    override fun childNodes(): List<DANode> = listOfNotNull(videoResource)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["video_resource"] = videoResource
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // The video node is built only when the key exists; without the key the field is null.
        videoResource = if (map.has("video_resource")) DAVideoResource(TSNJSONObject(map.optJSONObject("video_resource"))) else null
    }
}
