// Stand-in for the byted.tsn.foundation runtime that the draft models are written on: a JSON
// object handed to a model's constructor, and the typed readers that its mapping() uses.
package byted.tsn.foundation

import org.json.JSONObject

class TSNJSONObject(val jsonObject: JSONObject?) {
    constructor(jsonString: String) : this(JSONObject(jsonString))

    companion object {
        /** The value under key, or null when it is absent or JSON null. */
        private fun value(map: JSONObject, key: String): Any? = map.opt(key)?.takeIf { it != JSONObject.NULL }

        @JvmStatic
        fun optStringOrNull(map: JSONObject, key: String): String? = value(map, key)?.toString()

        @JvmStatic
        fun optIntOrNull(map: JSONObject, key: String): Int? = TSNNumberConverter.toNumberOrNull(value(map, key))?.toInt()

        @JvmStatic
        fun optDoubleOrNull(map: JSONObject, key: String): Double? = TSNNumberConverter.toNumberOrNull(value(map, key))?.toDouble()

        @JvmStatic
        fun optString(map: JSONObject, key: String): String? = optStringOrNull(map, key)

        @JvmStatic
        fun optLong(map: JSONObject, key: String): Long? = TSNNumberConverter.toNumberOrNull(value(map, key))?.toLong()

        @JvmStatic
        fun optDouble(map: JSONObject, key: String): Double? = optDoubleOrNull(map, key)

        @JvmStatic
        fun optBoolean(map: JSONObject, key: String): Boolean? = when (val v = value(map, key)) {
            is Boolean -> v
            is String -> v.toBooleanStrictOrNull()
            is Number -> v.toInt() != 0
            else -> null
        }
    }
}
