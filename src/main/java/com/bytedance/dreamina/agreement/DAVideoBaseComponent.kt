package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Draft component for a video generation: what kind it is and the abilities it uses.
 */
class DAVideoBaseComponent : DAComponent {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var generateType: DAVideoGenerateType? = null

    var abilities: DAVideoGenerateAbilities? = null

    /** A lip sync video names its generation type; a plain video generation has none. */
    override val genType: DAAIGCGenerateType?
        get() = if (generateType == DAVideoGenerateType.lipSync) DAAIGCGenerateType.lipSync else null

    override fun childNodes(): List<DANode> = listOfNotNull(abilities)

    override fun unmapping() {
        super.unmapping()
        jsonMap()["generate_type"] = generateType?.value
        jsonMap()["abilities"] = abilities
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        generateType = DAVideoGenerateType.values().firstOrNull { it.value == map.opt("generate_type") }
        abilities = if (map.has("abilities")) DAVideoGenerateAbilities(TSNJSONObject(map.optJSONObject("abilities"))) else null
    }
}
