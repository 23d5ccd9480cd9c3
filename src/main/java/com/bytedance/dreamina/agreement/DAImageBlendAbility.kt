/*
 * Holds a blend's core params, its ability items and its prompt placeholders; mapping builds each
 * list element from a JSON object and unmapping writes the three keys back. childNodes returns the
 * core param first, then every ability item, then every placeholder.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * A blend of several abilities.
 */
class DAImageBlendAbility : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var coreParam: DAGenCoreParam? = null

    var abilityList: MutableList<DAImageBlendAbilityItem>? = null

    var promptPlaceholderInfoList: MutableList<DABlendPromptPlaceHolderInfo>? = null

    override fun childNodes(): List<DANode> {
        val ret = mutableListOf<DANode>()
        coreParam?.let { ret.add(it) }
        abilityList?.let { ret.addAll(it) }
        promptPlaceholderInfoList?.let { ret.addAll(it) }
        return ret
    }

    override fun unmapping() {
        super.unmapping()
        jsonMap()["core_param"] = coreParam
        jsonMap()["ability_list"] = abilityList
        jsonMap()["prompt_placeholder_info_list"] = promptPlaceholderInfoList
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        coreParam = if (map.has("core_param")) DAGenCoreParam(TSNJSONObject(map.optJSONObject("core_param"))) else null
        // Elements that are not JSON objects map to null; the as? cast makes the whole field null
        // only when the returned list is not a MutableList, and it checks no element type.
        abilityList = optMapList(1, map.opt("ability_list")) { e -> if (e is JSONObject) DAImageBlendAbilityItem(TSNJSONObject(e)) else null } as? MutableList<DAImageBlendAbilityItem>
        promptPlaceholderInfoList = optMapList(1, map.opt("prompt_placeholder_info_list")) { e -> if (e is JSONObject) DABlendPromptPlaceHolderInfo(TSNJSONObject(e)) else null } as? MutableList<DABlendPromptPlaceHolderInfo>
    }
}
