/*
 * Holds a component's camera history option under history_option; mapping builds the option only
 * when that key exists, unmapping writes it back, and childNodes exposes it as the single child.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The AI camera ability of a component: the camera history it was made from.
 */
class DAAICameraAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var historyOption: DAAICameraHistoryOption? = null

    override fun childNodes(): List<DANode> = listOfNotNull(historyOption)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["history_option"] = historyOption
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // With the key absent the field is set to null, replacing any value it held before.
        historyOption = if (map.has("history_option")) DAAICameraHistoryOption(TSNJSONObject(map.optJSONObject("history_option"))) else null
    }
}
