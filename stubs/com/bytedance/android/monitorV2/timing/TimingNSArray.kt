// Stand-in for the hybrid monitor SDK's timing arrays (SDK not available here): an array node of
// the trace tree whose elements are namespaces, and the parser of a path segment that addresses
// an array element, such as "issues[2]".
package com.bytedance.android.monitorV2.timing

import java.util.Collections

open class TimingNSArray(
    var traceId: String = "",
    val objName: String = "",
    override var parentTraceId: TraceNode<*>? = null
) : TraceNode<TimingNSArray> {
    override val currentTraceId: String get() = traceId
    val items: MutableList<TimingNS> = Collections.synchronizedList(mutableListOf())
    val traceArrCapacity = 64

    fun size(): Int = items.size

    /** A new element namespace, named "name[i]"; over capacity or on the empty array, the empty one. */
    open fun allocateChild(): TimingNS {
        if (size() >= traceArrCapacity || this === TimingNS.emptyArray) return TimingNS.empty
        return TimingNS(traceId, "$objName[${items.size}]", this).also { items.add(it) }
    }

    class ArrayTokenParser(private val segment: String) {
        private val match = Regex("""^([^\[\]]+)\[(\d*|\*)]$""").find(segment)

        fun isArrayToken(): Boolean = match != null

        /** The array's own name, as "issues". */
        fun name(): String? = match?.groupValues?.get(1)

        /** The segment with its index dropped, as "issues[]"; null when it is no array token. */
        fun normalized(): String? = match?.let { it.groupValues[1] + "[]" }
    }
}
