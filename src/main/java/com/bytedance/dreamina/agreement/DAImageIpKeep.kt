/*
 * Carries the character keeping settings of a blend ability: a description, two reference weights,
 * and the character's id and name. mapping reads each one from its snake_case key and unmapping
 * writes it back under the same key. ref_ip_weight and ref_id_weight are two separate values that
 * must not be swapped.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Character keeping params of a blend ability.
 */
class DAImageIpKeep : DANode {
    constructor() : super() {
        doInit(false)
    }

    constructor(JSONObject: TSNJSONObject) : super(JSONObject) {
        doInit(true)
    }

    constructor(JSONString: String) : super(JSONString) {
        doInit(true)
    }

    var description: String? = null

    var refIpWeight: Double? = null

    var refIdWeight: Double? = null

    /**
     * Read with optLong from character_id, while the other fields here use the OrNull readers.
     */
    var characterId: Long? = null

    var characterName: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["description"] = description
        jsonMap()["ref_ip_weight"] = refIpWeight
        jsonMap()["ref_id_weight"] = refIdWeight
        jsonMap()["character_id"] = characterId
        jsonMap()["character_name"] = characterName
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        description = TSNJSONObject.optStringOrNull(map, "description")
        refIpWeight = TSNJSONObject.optDoubleOrNull(map, "ref_ip_weight")
        refIdWeight = TSNJSONObject.optDoubleOrNull(map, "ref_id_weight")
        characterId = TSNJSONObject.optLong(map, "character_id")
        characterName = TSNJSONObject.optStringOrNull(map, "character_name")
    }
}
