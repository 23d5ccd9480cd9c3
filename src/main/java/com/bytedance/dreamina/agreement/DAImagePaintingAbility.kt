/*
 * Describes a painting request on an image: the core and post-edit parameter nodes, the uris of
 * the origin and mask images, and the out-painting extents. mapping builds each nested node only
 * when its key is present and reads the two uris as strings. unmapping writes all five fields back
 * under their snake_case keys.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Painting on an image: in-painting, removal, out-painting and byte edit.
 */
class DAImagePaintingAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var coreParam: DAGenCoreParam? = null

    var posteditParam: DAPostEditParam? = null

    var maskUri: String? = null

    var originUri: String? = null

    var upScale: DAImageReqOutPaintingUpScale? = null

    /**
     * Only the three node fields are children, in the order coreParam, posteditParam, upScale.
     * maskUri and originUri are plain strings and never appear in this list.
     */
    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        coreParam?.let { ret.add(it) }
        posteditParam?.let { ret.add(it) }
        upScale?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["core_param"] = coreParam
        jsonMap()["postedit_param"] = posteditParam
        jsonMap()["mask_uri"] = maskUri
        jsonMap()["origin_uri"] = originUri
        jsonMap()["up_scale"] = upScale
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        coreParam = if (map.has("core_param")) DAGenCoreParam(TSNJSONObject(map.optJSONObject("core_param"))) else null
        posteditParam = if (map.has("postedit_param")) DAPostEditParam(TSNJSONObject(map.optJSONObject("postedit_param"))) else null
        maskUri = TSNJSONObject.optStringOrNull(map, "mask_uri")
        originUri = TSNJSONObject.optStringOrNull(map, "origin_uri")
        // up_scale becomes a DAImageReqOutPaintingUpScale, which carries the per-side extents, a
        // size cap and the target ratio.
        upScale = if (map.has("up_scale")) DAImageReqOutPaintingUpScale(TSNJSONObject(map.optJSONObject("up_scale"))) else null
    }
}
