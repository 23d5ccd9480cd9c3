package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * The abilities of a video component.
 */
class DAVideoGenerateAbilities : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var lipSync: DALipSyncAbility? = null

    override fun childNodes(): List<DANode> = listOfNotNull(lipSync)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["lip_sync"] = lipSync
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        lipSync = if (map.has("lip_sync")) DALipSyncAbility(TSNJSONObject(map.optJSONObject("lip_sync"))) else null
    }
}
