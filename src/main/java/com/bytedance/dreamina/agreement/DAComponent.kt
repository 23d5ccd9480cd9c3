package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject

/**
 * One generation step of a draft; the image and video components extend it.
 */
abstract class DAComponent : DANode {
    constructor() : super()

    constructor(JSONObject: TSNJSONObject) : super(JSONObject)

    constructor(JSONString: String) : super(JSONString)

    /** What the client showed before the server answered; kept on the device, not in the JSON. */
    var localMockData: DADraftMockData? = null

    /** The generation type of this step, where the component kind names one. */
    open val genType: DAAIGCGenerateType?
        get() = null
}
