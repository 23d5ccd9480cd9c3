/*
 * Wraps the generate ability of DAAIEffectBaseComponent under the generate key: mapping builds it
 * only when the key is present and sets null otherwise, unmapping writes it back, and childNodes
 * returns it as the one child or an empty list.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The abilities of an AI effect component.
 */
class DAAIEffectAbilities : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var generate: DAAIEffectGenerateAbility? = null

    override fun childNodes(): List<DANode> = listOfNotNull(generate)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["generate"] = generate
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        generate = if (map.has("generate")) DAAIEffectGenerateAbility(TSNJSONObject(map.optJSONObject("generate"))) else null
    }
}
