// Stand-in for the hybrid monitor SDK's timing namespace (SDK not available here): a node of the
// trace tree holding named values, child namespaces and arrays, addressed by dotted paths and read
// back as JSON. Subclasses may hold writes back (put2/lookup) and make their own children.
package com.bytedance.android.monitorV2.timing

import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

open class TimingNS(
    traceId: String = "",
    val objName: String = "",
    override var parentTraceId: TraceNode<*>? = null
) : TraceNode<TimingNS> {
    override var currentTraceId: String = traceId
    protected val valueMap: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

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

    open fun put2(keyName: String, o: Any?) {
        if (this !== empty) valueMap[keyName] = o
    }

    open fun lookup(key: String?): Any? = valueMap[key]

    open fun createChild(traceId: String, objName: String, node: TraceNode<*>?): TimingNS = TimingNS(traceId, objName, node)

    open fun createChildArray(traceId: String, arrName: String, parent: TimingNS): TimingNSArray =
        TimingNSArray(traceId, arrName, parent)

    fun isEmpty(): Boolean = valueMap.isEmpty()

    /** The child namespace [name], created on first use; the shared empty namespace keeps none. */
    fun child(name: String): TimingNS {
        if (this === empty) return empty
        synchronized(this) {
            val found = lookup(name)
            if (found != null) return found as? TimingNS ?: empty
            return live(name, createChild(currentTraceId, name, this))
        }
    }

    /** The child array [name], created on first use. */
    fun array(name: String): TimingNSArray {
        if (this === empty) return emptyArray
        synchronized(this) {
            val found = lookup(name)
            if (found != null) return found as? TimingNSArray ?: emptyArray
            return live(name, createChildArray(currentTraceId, name, this))
        }
    }

    /** Stores a new child; one that holds writes back is attached at once when this node is live. */
    private fun <T> live(name: String, node: T): T {
        put2(name, node)
        if (node is Suspendable && valueMap[name] === node) node.attach(this)
        return node
    }

    /** The slot at [path]; a segment such as "fetch[]" takes a new element of the array "fetch". */
    fun node(path: String): Slot {
        val segments = path.split(seperator)
        var ns = this
        segments.dropLast(1).forEach {
            val token = TimingNSArray.ArrayTokenParser(it)
            ns = if (token.isArrayToken()) ns.array(token.name()!!).allocateChild() else ns.child(it)
        }
        val target = ns
        val key = segments.last()
        return Slot({ target.lookup(key) }, { value -> target.put2(key, value) })
    }

    fun toJSONObject(): JSONObject = JSONObject().also { json ->
        synchronized(valueMap) { valueMap.toMap() }.forEach { (key, value) -> json.putOpt(key, toJson(value)) }
    }

    companion object {
        private const val KEY_PREFIX = "t."
        const val seperator = "."
        val empty = TimingNS()
        val emptyArray = TimingNSArray()

        fun keyPrefix(): String = KEY_PREFIX

        fun empty(): TimingNS = empty

        /** The name an attribute key is reported under: its path with dots as underscores. */
        fun toAttributeName(key: String): String = key.replace(seperator, "_")

        fun fromJson(json: JSONObject): TimingNS = TimingNS().also { ns ->
            for (key in json.keys()) ns.valueMap[key] = fromJsonValue(json.opt(key))
        }

        private fun fromJsonValue(value: Any?): Any? = when (value) {
            is JSONObject -> fromJson(value)
            is JSONArray -> (0 until value.length()).mapTo(mutableListOf()) { fromJsonValue(value.opt(it)) }
            else -> value
        }

        private fun toJson(value: Any?): Any? = when (value) {
            is TimingNS -> value.toJSONObject()
            is TimingNSArray -> JSONArray().also { array -> synchronized(value.items) { value.items.toList() }.forEach { array.put(it.toJSONObject()) } }
            is List<*> -> JSONArray().also { array -> synchronized(value) { value.toList() }.forEach { array.put(toJson(it)) } }
            else -> value
        }
    }
}
