package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The video generation ability: its text-to-video params and the task extra, kept as a JSON string.
 */
class DAVideoGenAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var text2VideoParams: DAText2VideoParams? = null

    var videoTaskExtra: String? = null

    /** The task extra read from its JSON string; null when there is none. */
    val videoTaskExtraObject: DAVideoTaskExtra?
        get() = videoTaskExtra?.takeIf { it.isNotEmpty() }?.let { DAVideoTaskExtra(it) }

    override fun childNodes(): List<DANode> = listOfNotNull(text2VideoParams)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["text2video_params"] = text2VideoParams
        jsonMap()["video_task_extra"] = videoTaskExtra
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        text2VideoParams = if (map.has("text2video_params")) DAText2VideoParams(TSNJSONObject(map.optJSONObject("text2video_params"))) else null
        videoTaskExtra = TSNJSONObject.optStringOrNull(map, "video_task_extra")
    }
}
