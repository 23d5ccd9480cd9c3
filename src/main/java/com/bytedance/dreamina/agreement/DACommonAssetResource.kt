/*
 * Maps a blend ability's asset_code to and from draft JSON.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * A common asset of a blend ability, named by its asset code.
 */
class DACommonAssetResource : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var assetCode: String = ""

    override fun unmapping() {
        super.unmapping()
        jsonMap()["asset_code"] = assetCode
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A missing or null code falls back to the empty string, so assetCode is never null and
        // unmapping always writes a string.
        assetCode = TSNJSONObject.optStringOrNull(map, "asset_code") ?: ""
    }
}
