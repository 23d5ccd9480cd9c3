// Stand-in for the rts.foundation runtime that the Nuro chat models are written on: a JSON object
// wrapper and typed reads that tell an absent key (null) from a present one, over org.json.
package com.bytedance.rts.foundation

import org.json.JSONObject

class RTSJSONObject(val jsonObject: JSONObject?) {
    constructor(json: String) : this(JSONObject(json))

    companion object {
        fun optString(map: JSONObject, key: String): String? = map.opt(key) as? String

        fun optBoolean(map: JSONObject, key: String): Boolean? = map.opt(key) as? Boolean

        fun optInt(map: JSONObject, key: String): Int? = (map.opt(key) as? Number)?.toInt()

        fun optLong(map: JSONObject, key: String): Long? = (map.opt(key) as? Number)?.toLong()

        fun optDouble(map: JSONObject, key: String): Double? = (map.opt(key) as? Number)?.toDouble()
    }
}
