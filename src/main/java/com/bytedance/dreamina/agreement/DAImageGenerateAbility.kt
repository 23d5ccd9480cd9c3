/*
 * Wraps the core generation parameters of a text-to-image ability as one nested DAGenCoreParam
 * node, read from and written to the core_param key.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Text to image.
 */
class DAImageGenerateAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var coreParam: DAGenCoreParam? = null

    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        coreParam?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["core_param"] = coreParam
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A missing core_param key leaves coreParam null rather than an empty DAGenCoreParam.
        // childNodes is then empty, and callers must check for null.
        coreParam = if (map.has("core_param")) DAGenCoreParam(TSNJSONObject(map.optJSONObject("core_param"))) else null
    }
}
