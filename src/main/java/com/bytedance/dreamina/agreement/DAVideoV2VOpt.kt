/*
 * Wraps the video template of a video-to-video option under video_template; that template is its
 * only nested node, so a template cover that needs a newer version raises this option's minimum
 * version too.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The video-to-video option of a video input.
 */
class DAVideoV2VOpt : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var videoTemplate: DAVideoTemplate? = null

    override fun childNodes(): List<DANode> = listOfNotNull(videoTemplate)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["video_template"] = videoTemplate
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Without video_template the field stays null.
        videoTemplate = if (map.has("video_template")) DAVideoTemplate(TSNJSONObject(map.optJSONObject("video_template"))) else null
    }
}
