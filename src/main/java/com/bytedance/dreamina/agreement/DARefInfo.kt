package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * Draft node for what a draft refers to. Its JSON is carried as read; no field of it is read yet.
 */
class DARefInfo : DANode {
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
