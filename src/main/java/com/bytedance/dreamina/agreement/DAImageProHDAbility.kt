package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * The pro-HD ability of an image component. Its JSON is carried as read.
 */
class DAImageProHDAbility : DANode {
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
