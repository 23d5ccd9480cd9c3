/*
 * DADraft.mapping builds this component for a main_component whose aigc_generate_type is not an
 * AI-effect type and whose generate_type matches no DAVideoGenerateType, so it is the fallback
 * kind. It maps gen_type, generate_type, aigc_mode, abilities and ai_camera, with abilities and
 * aiCamera as its child nodes, in that order.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft component for an image generation.
 */
class DAImageBaseComponent : DAComponent {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    /**
     * Unlike the base getter, which always returns null, this one is stored and written under
     * gen_type.
     */
    override var genType: DAAIGCGenerateType? = null

    var generateType: DAImageGenerateType? = null

    var aigcMode: DAAIGCMode? = null

    var abilities: DAImageGenerateAbilities? = null

    var aiCamera: DAAICameraAbility? = null

    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        abilities?.let { ret.add(it) }
        aiCamera?.let { ret.add(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["gen_type"] = genType?.value
        jsonMap()["generate_type"] = generateType?.value
        jsonMap()["aigc_mode"] = aigcMode?.value
        jsonMap()["abilities"] = abilities
        jsonMap()["ai_camera"] = aiCamera
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        genType = DAAIGCGenerateType.values().firstOrNull { it.value == map.opt("gen_type") }
        generateType = DAImageGenerateType.values().firstOrNull { it.value == map.opt("generate_type") }
        // A mode string with no matching DAAIGCMode value, such as "Canvas" against "canvas",
        // reads as null.
        aigcMode = DAAIGCMode.values().firstOrNull { it.value == map.opt("aigc_mode") }
        abilities = if (map.has("abilities")) DAImageGenerateAbilities(TSNJSONObject(map.optJSONObject("abilities"))) else null
        aiCamera = if (map.has("ai_camera")) DAAICameraAbility(TSNJSONObject(map.optJSONObject("ai_camera"))) else null
    }
}
