package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * The generate option of an image component. Its JSON is carried as read.
 */
class DAImageGenerateOption : DANode {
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
