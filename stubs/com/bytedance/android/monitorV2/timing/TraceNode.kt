// Stand-in for the hybrid monitor SDK's trace tree node (SDK not available here): a node knows the
// trace it belongs to and the node it hangs under.
package com.bytedance.android.monitorV2.timing

interface TraceNode<T> {
    val currentTraceId: String
    var parentTraceId: TraceNode<*>?
}

/** A node whose writes are held back until it is attached under a node of a trace. */
interface Suspendable {
    fun flush()
    fun attach(node: TraceNode<*>?)
}
