package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * The image part of a resource content; no field of it is read yet.
 */
class ImageContent : DANode {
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
