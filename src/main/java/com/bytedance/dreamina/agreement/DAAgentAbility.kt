package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * Draft node for the agent ability of a text-to-image generation. Its JSON is carried as read.
 */
class DAAgentAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }
}
