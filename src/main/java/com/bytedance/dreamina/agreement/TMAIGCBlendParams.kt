/*
 * Carries the parameters of a legacy blend step between JSON and typed fields. mapping reads the
 * model, step count, strength and two nested lists from a JSON object. unmapping writes each field
 * back into jsonMap() under the same key, nulls included. Both overrides call the base class
 * first.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy blend params.
 */
class TMAIGCBlendParams : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var model: String? = null

    var sample_steps: Int? = null

    var sample_strength: Double? = null

    var ability_list: MutableList<TMAIGCBlendAbility>? = null

    var prompt_placeholder_info_list: MutableList<TMAIGCPromptPlaceholderInfo>? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["model"] = model
        jsonMap()["sample_steps"] = sample_steps
        jsonMap()["sample_strength"] = sample_strength
        jsonMap()["ability_list"] = ability_list
        jsonMap()["prompt_placeholder_info_list"] = prompt_placeholder_info_list
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        model = TSNJSONObject.optStringOrNull(map, "model")
        sample_steps = TSNJSONObject.optIntOrNull(map, "sample_steps")
        sample_strength = TSNJSONObject.optDoubleOrNull(map, "sample_strength")
        // A JSON object element becomes a TMAIGCBlendAbility, and any other element maps to null
        // in the lambda; a result that is not a MutableList leaves the field null through as?.
        ability_list = optMapList(1, map.opt("ability_list")) { e -> if (e is JSONObject) TMAIGCBlendAbility(TSNJSONObject(e)) else null } as? MutableList<TMAIGCBlendAbility>
        prompt_placeholder_info_list = optMapList(1, map.opt("prompt_placeholder_info_list")) { e -> if (e is JSONObject) TMAIGCPromptPlaceholderInfo(TSNJSONObject(e)) else null } as? MutableList<TMAIGCPromptPlaceholderInfo>
    }
}
