package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * Draft node for the metadata of a draft. Its JSON is carried as read; no field of it is read yet.
 */
class DADraftMetadata : DANode {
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
