/*
 * Overrides neither mapping nor unmapping, so its five fields are never read from or written to
 * JSON by this class and are set only in code; DAComponent.localMockData holds it.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import com.bytedance.dreamina.protocol.common.ClientTraceData

/**
 * Draft node for the local data shown before the server answers.
 */
class DADraftMockData : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var customMockData: DADraftCustomMockData? = null

    var modelInfo: DAModelInfoModel? = null

    var clientTraceData: ClientTraceData? = null

    var refImageInfo: DAImageInfo? = null

    var templateModel: DATemplateModel? = null
}
