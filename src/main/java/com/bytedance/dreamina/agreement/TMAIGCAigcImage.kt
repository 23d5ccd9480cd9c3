/*
 * Wraps one optional numeric item_id, which mapping reads with optLong and unmapping writes back
 * under the same key; constructors pass true to doInit only when they are given JSON.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

class TMAIGCAigcImage : TSNSerializable {
    var item_id: Long? = null

    constructor() : super () {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super (JSONObject){
        doInit(true)
    }

    constructor(JSONString: String) : super (JSONString){
        doInit(true)
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap().put("item_id", item_id)
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)

        item_id = TSNJSONObject.optLong(map, "item_id")
    }
}
