package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * Draft node for the face chosen in a lip sync image. Its JSON is carried as read; no field of it is read yet.
 */
class DALipSyncFaceDetail : DANode {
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
