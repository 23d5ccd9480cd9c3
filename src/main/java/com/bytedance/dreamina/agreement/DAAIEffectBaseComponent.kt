/*
 * DADraft.mapping builds this component when main_component's aigc_generate_type is
 * aIEffectWorkImage or aIEffectWorkVideo. Its genType reads aigcGenerateType, stored under
 * aigc_generate_type rather than the gen_type key that DAImageBaseComponent uses, and its
 * abilities are its only child node.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft component for an AI effect, on an image or a video.
 */
class DAAIEffectBaseComponent : DAComponent {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var aigcGenerateType: DAAIGCGenerateType? = null

    var abilities: DAAIEffectAbilities? = null

    override val genType: DAAIGCGenerateType?
        get() = aigcGenerateType

    override fun childNodes(): List<DANode> = listOfNotNull(abilities)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["aigc_generate_type"] = aigcGenerateType?.value
        jsonMap()["abilities"] = abilities
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // A string that matches no DAAIGCGenerateType value, or a missing key, leaves the type
        // null.
        aigcGenerateType = DAAIGCGenerateType.values().firstOrNull { it.value == map.opt("aigc_generate_type") }
        abilities = if (map.has("abilities")) DAAIEffectAbilities(TSNJSONObject(map.optJSONObject("abilities"))) else null
    }
}
