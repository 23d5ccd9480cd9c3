/*
 * Works as the array counterpart of PendingTraceContext: children allocated before attach wait in
 * pendingItems, and attach flushes them into items in allocation order. After that, each new child
 * is flushed and added at once.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.HybridTracing
import java.util.Collections
import java.util.LinkedList

class PendingTraceContextArray(name: String, node: TraceNode<*>?) :
    TimingNSArray("__pending", name, node), Suspendable {

    private val pendingItems = Collections.synchronizedList(LinkedList<TimingNS>())
    var flushed = false

    override fun allocateChild(): TimingNS {
        // Returns TimingNS.empty once size() reaches traceArrCapacity, when this is the shared
        // empty array, or while tracing is off.
        if (size() < traceArrCapacity && this != TimingNS.emptyArray && HybridTracing.tracingEnabled) {
            synchronized(pendingItems) {
                // The index counts both flushed and pending children; for example, 2 in items plus
                // 1 pending names the new child [3].
                val ns = PendingTraceContext(objName + "[" + (items.size + pendingItems.size) + "]", parentTraceId)
                if (flushed) {
                    if (ns is Suspendable) {
                        ns.flush()
                    }
                    items.add(ns)
                } else {
                    pendingItems.add(ns)
                }
                return ns
            }
        } else {
            return TimingNS.empty
        }
    }

    override fun flush() {
        synchronized(pendingItems) {
            for (ns in pendingItems) {
                if (ns is Suspendable) {
                    ns.flush()
                }
            }
            items.addAll(pendingItems)
            pendingItems.clear()
            flushed = true
        }
    }

    override fun attach(node: TraceNode<*>?) {
        parentTraceId = node
        flush()
    }
}
