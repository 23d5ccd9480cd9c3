// Stand-in for the hybrid monitor SDK's timing namespace (SDK not available here): a tree of
// named values, child namespaces and arrays, addressed by dotted paths and read back as JSON.
package com.bytedance.android.monitorV2.timing

import org.json.JSONArray
import org.json.JSONObject

class TimingNS {
    private val values = LinkedHashMap<String, Any?>()

    /** One place in the tree that can be written, or turned into an array and appended to. */
    class Slot(private val read: () -> Any?, private val write: (Any?) -> Unit) {
        fun set(value: Any?) = write(value)

        fun append(): Slot {
            @Suppress("UNCHECKED_CAST")
            val list = read() as? MutableList<Any?> ?: mutableListOf<Any?>().also(write)
            synchronized(list) {
                val index = list.size
                list.add(null)
                return Slot({ list[index] }, { synchronized(list) { list[index] = it } })
            }
        }
    }

    fun isEmpty(): Boolean = synchronized(values) { values.isEmpty() }

    /** The child namespace [name], created on first use; the shared empty namespace keeps none. */
    fun child(name: String): TimingNS {
        if (this === EMPTY) return EMPTY
        return synchronized(values) { values.getOrPut(name) { TimingNS() } as? TimingNS ?: EMPTY }
    }

    fun node(path: String): Slot {
        val segments = path.split(seperator)
        var ns = this
        segments.dropLast(1).forEach { ns = ns.child(it) }
        val target = ns
        val key = segments.last()
        return Slot({ synchronized(target.values) { target.values[key] } }, { value ->
            if (target !== EMPTY) synchronized(target.values) { target.values[key] = value }
        })
    }

    fun toJSONObject(): JSONObject = JSONObject().also { json ->
        synchronized(values) { values.toMap() }.forEach { (key, value) -> json.putOpt(key, toJson(value)) }
    }

    companion object {
        private const val KEY_PREFIX = "t."
        const val seperator = "."
        private val EMPTY = TimingNS()

        fun keyPrefix(): String = KEY_PREFIX

        fun empty(): TimingNS = EMPTY

        /** The name an attribute key is reported under: its path with dots as underscores. */
        fun toAttributeName(key: String): String = key.replace(seperator, "_")

        fun fromJson(json: JSONObject): TimingNS = TimingNS().also { ns ->
            for (key in json.keys()) ns.values[key] = fromJsonValue(json.opt(key))
        }

        private fun fromJsonValue(value: Any?): Any? = when (value) {
            is JSONObject -> fromJson(value)
            is JSONArray -> (0 until value.length()).mapTo(mutableListOf()) { fromJsonValue(value.opt(it)) }
            else -> value
        }

        private fun toJson(value: Any?): Any? = when (value) {
            is TimingNS -> value.toJSONObject()
            is List<*> -> JSONArray().also { array -> synchronized(value) { value.toList() }.forEach { array.put(toJson(it)) } }
            else -> value
        }
    }
}
