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

    fun findMainComponent(): DAComponent? = mainComponent

    /** The component that the given one was made from; a draft holds only its main component. */
    fun findParentComponent(component: DAComponent): DAComponent? = null

    /**
     * The first non-null value of block, from the given component (the main one by default) up
     * through its parents.
     */
    fun <T> findNotNullValueFromNearestComponent(
        block: (DAComponent) -> T?,
        component: DAComponent? = findMainComponent(),
    ): T? {
        var current = component
        while (current != null) {
            block(current)?.let { return it }
            current = findParentComponent(current)
        }
        return null
    }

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
                json.opt("aigc_generate_type") in listOf(DAAIGCGenerateType.aIEffectWorkImage.value, DAAIGCGenerateType.aIEffectWorkVideo.value) -> DAAIEffectBaseComponent(TSNJSONObject(json))
                DAVideoGenerateType.values().any { it.value == type } -> DAVideoBaseComponent(TSNJSONObject(json))
                else -> DAImageBaseComponent(TSNJSONObject(json))
            }
        }
        minFeatures = optMapList(1, map.opt("min_features")) { it as? String } as? MutableList<String>
    }
}
