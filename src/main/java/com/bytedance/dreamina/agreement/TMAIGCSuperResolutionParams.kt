/*
 * Carries the parameters of a super-resolution request: the previous generation type, the original
 * item id and a describe-prompt flag. unmapping writes the generation type as its value, and
 * mapping scans TMAIGCGenerateType for the constant with that value.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCSuperResolutionParams : TSNSerializable {
    var last_generate_type : TMAIGCGenerateType? = null

    var origin_item_id : Long? = null

    var is_describe_prompt : Boolean? = null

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
        jsonMap().put("last_generate_type", last_generate_type?.value)
        jsonMap().put("origin_item_id", origin_item_id)
        jsonMap().put("is_describe_prompt", is_describe_prompt)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        // Stays null when the key is missing or no constant matches.
        this.last_generate_type = null
        for (type in TMAIGCGenerateType.values()) {
            if (type.value == map.opt("last_generate_type")) {
                this.last_generate_type = type
                break
            }
        }
        // These two fields are read with optLong and optBoolean, not the OrNull readers used for
        // fields in the other classes here.
        this.origin_item_id = TSNJSONObject.optLong(map, "origin_item_id")
        this.is_describe_prompt = TSNJSONObject.optBoolean(map, "is_describe_prompt")
    }
}
