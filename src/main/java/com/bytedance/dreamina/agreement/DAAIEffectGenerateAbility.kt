/*
 * Holds the effect id, name, seed and the list of AIEffectInput nodes for one AI-effect
 * generation; mapping reads them from JSON, unmapping writes them back under the same keys, and
 * childNodes returns the inputs or an empty list when there are none.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The generate ability of an AI effect component: the effect and its inputs.
 */
class DAAIEffectGenerateAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var aiEffectID: Long? = null

    var aiEffectName: String? = null

    var inputs: MutableList<AIEffectInput>? = null

    var seed: Long? = null

    override fun childNodes(): List<DANode> = inputs.orEmpty()

    override fun unmapping() {
        super.unmapping()
        jsonMap()["ai_effect_id"] = aiEffectID
        jsonMap()["ai_effect_name"] = aiEffectName
        jsonMap()["inputs"] = inputs
        jsonMap()["seed"] = seed
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        aiEffectID = TSNJSONObject.optLong(map, "ai_effect_id")
        aiEffectName = TSNJSONObject.optStringOrNull(map, "ai_effect_name")
        // Elements that are not JSON objects map to null and filterNotNull drops them, so a list
        // of three entries with one string among them yields two inputs.
        inputs = optMapList(1, map.opt("inputs")) { (it as? JSONObject)?.let { json -> AIEffectInput(TSNJSONObject(json)) } }
            ?.filterNotNull()?.map { it as AIEffectInput }?.toMutableList()
        seed = TSNJSONObject.optLong(map, "seed")
    }
}
