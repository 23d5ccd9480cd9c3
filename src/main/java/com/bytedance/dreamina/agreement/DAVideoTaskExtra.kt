package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * The task extra of a video generation, read from the JSON string that the task carries.
 */
class DAVideoTaskExtra : DANode {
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
