/*
 * Holds three flat options of an image component: whether to confirm, how many images to make and
 * whether to force a single output. mapping reads them from need_confirm, gen_count and
 * force_single, and unmapping writes them back under the same keys.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The generate option of an image component: confirmation, how many images, single output.
 */
class DAImageGenerateOption : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var needConfirm: Boolean? = null

    /**
     * Read with optIntOrNull, while the two flags are read with optBoolean.
     * DAImageToImageDraftBuilder places the request's instance into genOption as it is.
     */
    var genCount: Int? = null

    var forceSingle: Boolean? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["need_confirm"] = needConfirm
        jsonMap()["gen_count"] = genCount
        jsonMap()["force_single"] = forceSingle
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        needConfirm = TSNJSONObject.optBoolean(map, "need_confirm")
        genCount = TSNJSONObject.optIntOrNull(map, "gen_count")
        forceSingle = TSNJSONObject.optBoolean(map, "force_single")
    }
}
