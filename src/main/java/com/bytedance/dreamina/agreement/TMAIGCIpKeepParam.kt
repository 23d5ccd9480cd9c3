/*
 * Maps the character keeping params of one legacy blend ability between JSON and fields: a
 * description, two weight doubles, and the character's id and name. mapping reads each field from
 * the key of the same name. unmapping writes all five back under those keys after the base class,
 * so a round trip keeps the key names unchanged.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import byted.tsn.foundation.TSNSerializable
import org.json.JSONObject

/**
 * Legacy character keeping params of a blend ability.
 */
class TMAIGCIpKeepParam : TSNSerializable {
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

    /**
     * ref_ip_weight and ref_id_weight are separate keys that differ by one letter; keep them apart
     * when editing.
     */
    var ref_ip_weight: Double? = null

    var ref_id_weight: Double? = null

    var character_id: String? = null

    var character_name: String? = null

    override fun unmapping() {
        super.unmapping()
        jsonMap()["description"] = description
        jsonMap()["ref_ip_weight"] = ref_ip_weight
        jsonMap()["ref_id_weight"] = ref_id_weight
        jsonMap()["character_id"] = character_id
        jsonMap()["character_name"] = character_name
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        description = TSNJSONObject.optStringOrNull(map, "description")
        ref_ip_weight = TSNJSONObject.optDoubleOrNull(map, "ref_ip_weight")
        ref_id_weight = TSNJSONObject.optDoubleOrNull(map, "ref_id_weight")
        character_id = TSNJSONObject.optStringOrNull(map, "character_id")
        character_name = TSNJSONObject.optStringOrNull(map, "character_name")
    }
}
