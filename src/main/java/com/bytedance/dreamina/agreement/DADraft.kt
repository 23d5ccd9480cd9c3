package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * A draft: the component that generates its result and the features that a client needs to read
 * it. The component's generate_type tells an image component from a video one.
 */
class DADraft : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var mainComponent: DAComponent? = null

    var minFeatures: MutableList<String>? = null

    override fun childNodes(): List<DANode> = listOfNotNull(mainComponent)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["main_component"] = mainComponent
        jsonMap()["min_features"] = minFeatures
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        mainComponent = map.optJSONObject("main_component")?.let { json ->
            val type = json.opt("generate_type")
            when {
                DAVideoGenerateType.values().any { it.value == type } -> DAVideoBaseComponent(TSNJSONObject(json))
                else -> DAImageBaseComponent(TSNJSONObject(json))
            }
        }
        minFeatures = optMapList(1, map.opt("min_features")) { it as? String } as? MutableList<String>
    }
}
