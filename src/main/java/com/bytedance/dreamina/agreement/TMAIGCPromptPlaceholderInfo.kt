/*
 * Holds one int, ability_index, read from and written back to the key of the same name, after the
 * base class in both directions. The int is carried as read; nothing here checks it against the
 * length of any list.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Which blend ability a prompt placeholder stands for.
 */
class TMAIGCPromptPlaceholderInfo : TSNSerializable {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var ability_index: Int? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["ability_index"] = ability_index
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        ability_index = TSNJSONObject.optIntOrNull(map, "ability_index")
    }
}
