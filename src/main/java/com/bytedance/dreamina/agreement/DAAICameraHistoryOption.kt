/*
 * Carries one camera_record_id string for DAAICameraAbility; mapping reads it and unmapping writes
 * it under the same key, and having no nested nodes it keeps the inherited childNodes.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The camera record that an AI camera ability was made from.
 */
class DAAICameraHistoryOption : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var cameraRecordId: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["camera_record_id"] = cameraRecordId
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        cameraRecordId = TSNJSONObject.optStringOrNull(map, "camera_record_id")
    }
}
