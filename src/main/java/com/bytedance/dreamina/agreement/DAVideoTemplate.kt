/*
 * Maps a video-to-video template's cover image and template item id; the cover image is its one
 * nested node and so the only child counted in the minimum version.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The video template of a video-to-video input: its cover image and the template video's item.
 */
class DAVideoTemplate : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var imageInfo: DAImageResource? = null

    var videoTemplateItemId: String? = null

    override fun childNodes(): List<DANode> = listOfNotNull(imageInfo)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["image_info"] = imageInfo
        jsonMap()["video_template_item_id"] = videoTemplateItemId
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // The image node is built only when image_info is present, while videoTemplateItemId stays
        // a plain string, as the template builder copies it from the request.
        imageInfo = if (map.has("image_info")) DAImageResource(TSNJSONObject(map.optJSONObject("image_info"))) else null
        videoTemplateItemId = TSNJSONObject.optStringOrNull(map, "video_template_item_id")
    }
}
