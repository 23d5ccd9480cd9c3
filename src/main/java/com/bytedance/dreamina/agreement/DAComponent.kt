package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * One generation step of a draft; the image and video components extend it.
 */
abstract class DAComponent : DANode {
    constructor() : super()

    constructor(JSONObject: TSNJSONObject) : super(JSONObject)

    constructor(JSONString: String) : super(JSONString)
}
