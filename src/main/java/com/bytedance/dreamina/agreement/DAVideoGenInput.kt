package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * One input of a video generation: its first and end frames, template and video-to-video option.
 */
class DAVideoGenInput : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var firstFrameImage: DAImageResource? = null

    var endFrameImage: DAImageResource? = null

    var templateId: Long? = null

    var v2vOpt: DAVideoV2VOpt? = null

    override fun childNodes(): List<DANode> = listOfNotNull(firstFrameImage, endFrameImage, v2vOpt)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["first_frame_image"] = firstFrameImage
        jsonMap()["end_frame_image"] = endFrameImage
        jsonMap()["template_id"] = templateId
        jsonMap()["v2v_opt"] = v2vOpt
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        firstFrameImage = if (map.has("first_frame_image")) DAImageResource(TSNJSONObject(map.optJSONObject("first_frame_image"))) else null
        endFrameImage = if (map.has("end_frame_image")) DAImageResource(TSNJSONObject(map.optJSONObject("end_frame_image"))) else null
        templateId = TSNJSONObject.optLong(map, "template_id")
        v2vOpt = if (map.has("v2v_opt")) DAVideoV2VOpt(TSNJSONObject(map.optJSONObject("v2v_opt"))) else null
    }
}
