/*
 * Holds one ability_index integer for a blend prompt placeholder, read by mapping and written back
 * by unmapping under the same key; DAImageBlendAbility keeps a list of these beside its ability
 * list.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Which blend ability a prompt placeholder stands for.
 */
class DABlendPromptPlaceHolderInfo : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var abilityIndex: Int? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["ability_index"] = abilityIndex
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        abilityIndex = TSNJSONObject.optIntOrNull(map, "ability_index")
    }
}
