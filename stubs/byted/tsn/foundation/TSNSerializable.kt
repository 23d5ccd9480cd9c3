// Stand-in for the byted.tsn.foundation runtime: the base of the JSON models. A model built from
// JSON reads its fields in mapping(); unmapping() writes them into jsonMap(), from which
// toJSONString() makes the JSON, nested models and lists included.
package byted.tsn.foundation

import org.json.JSONArray
import org.json.JSONObject

abstract class TSNSerializable {
    private var source: JSONObject? = null
    private val jsonMap = LinkedHashMap<String, Any?>()

    constructor()

    constructor(json: TSNJSONObject) {
        source = json.jsonObject
    }

    constructor(jsonString: String) {
        source = JSONObject(jsonString)
    }

    /** Called by each model's constructor once its fields exist: a model from JSON maps it first. */
    fun doInit(fromJson: Boolean) {
        if (fromJson) mapping(source ?: JSONObject())
        afterInit()
    }

    open fun afterInit() {}

    open fun mapping(map: JSONObject) {}

    open fun unmapping() {
        jsonMap.clear()
    }

    fun jsonMap(): MutableMap<String, Any?> = jsonMap

    /**
     * Maps a JSON array with transform applied to each element; depth 2 maps an array of arrays.
     * A value that is not an array gives null.
     */
    fun optMapList(depth: Int, value: Any?, transform: (Any?) -> Any?): MutableList<Any?>? {
        if (value !is JSONArray) return null
        return MutableList(value.length()) { i ->
            val element = value.opt(i)?.takeIf { it != JSONObject.NULL }
            if (depth > 1) optMapList(depth - 1, element, transform) else transform(element)
        }
    }

    fun toJSONObject(): JSONObject {
        unmapping()
        val json = JSONObject()
        jsonMap.forEach { (key, value) -> json.put(key, toJsonValue(value)) }
        return json
    }

    fun toJSONString(): String = toJSONObject().toString()

    private fun toJsonValue(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is TSNSerializable -> value.toJSONObject()
        is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJsonValue(v)) } }
        else -> value
    }
}
