/*
 * Wraps the post-edit parameters of a normal HD request as one nested DAPostEditParam node under
 * the postedit_param key.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Normal HD of an item.
 */
class DAImageNormalHDAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var posteditParam: DAPostEditParam? = null

    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        posteditParam?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["postedit_param"] = posteditParam
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // An absent postedit_param gives null. childNodes then returns an empty list, and
        // unmapping stores null under the key.
        posteditParam = if (map.has("postedit_param")) DAPostEditParam(TSNJSONObject(map.optJSONObject("postedit_param"))) else null
    }
}
