package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * Draft node for the face image of a lip sync. Its JSON is carried as read; no field of it is read yet.
 */
class DAImageLipSyncFace : DANode {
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
