// Stand-in for the rts.foundation runtime: the base of the Nuro models. doInit maps the given JSON
// into the fields (mapping) and runs afterInit; toJSONString writes the fields back (unmapping)
// into a fresh object, turning nested models, lists and maps into JSON.
package com.bytedance.rts.foundation

import org.json.JSONArray
import org.json.JSONObject

open class RTSSerializable(private val _jo: RTSJSONObject? = null, _jpath: String? = null) {
    private var output = JSONObject()

    /**
     * Each class of a hierarchy calls this from its init; only the call from the object's own
     * class, made once every field is set up, maps the JSON and runs afterInit.
     */
    fun doInit(hasInput: Boolean) {
        if (Throwable().stackTrace.getOrNull(1)?.className != javaClass.name) return
        if (hasInput) _jo?.jsonObject?.let { mapping(it) }
        afterInit()
    }

    open fun afterInit() {}

    open fun mapping(map: JSONObject) {}

    open fun unmapping() {
        output = JSONObject()
    }

    /** The object that unmapping writes into. */
    fun jsonObject(): JSONObject = output

    fun toJSONObject(): JSONObject {
        unmapping()
        return JSONObject().also { json -> output.keys().forEach { json.put(it, toJSONValue(output.opt(it))) } }
    }

    fun toJSONString(): String? = toJSONObject().toString()

    /**
     * Maps a JSON array (to an ArrayList) or object (to a map) [depth] levels down, handing each
     * leaf to [transform]; null for any other value.
     */
    fun optMapList(depth: Int, value: Any?, transform: (Any?) -> Any?): Any? {
        if (depth <= 0) return transform(value)
        return when (value) {
            is JSONArray -> ArrayList<Any?>().also { list -> for (i in 0 until value.length()) list.add(optMapList(depth - 1, value.opt(i), transform)) }
            is JSONObject -> LinkedHashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = optMapList(depth - 1, value.opt(it), transform) } }
            else -> null
        }
    }

    private fun toJSONValue(value: Any?): Any? = when (value) {
        is RTSSerializable -> value.toJSONObject()
        is Collection<*> -> JSONArray().also { array -> value.forEach { array.put(toJSONValue(it)) } }
        is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k.toString(), toJSONValue(v)) } }
        else -> value
    }
}
