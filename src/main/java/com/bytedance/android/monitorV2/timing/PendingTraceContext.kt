/*
 * Buffers writes in pendingValues until attach links it to a trace node. attach first attaches
 * buffered suspendable children to this context, then flush moves the buffer through the base
 * put2; after that, writes and lookups use valueMap directly. The latest write to a key wins.
 */
package com.bytedance.android.monitorV2.timing

import java.util.concurrent.ConcurrentHashMap

/**
 * 关联到 TraceNode 之前先缓存写入的值，关联后统一 flush 到自身；
 * 相同的 key 以最新写入的值为准
 */
class PendingTraceContext(name: String = "", node: TraceNode<*>? = null) :
    TimingNS("", name, node), Suspendable {

    private val pendingValues = ConcurrentHashMap<String, Any?>()

    var flushed = false

    @Synchronized
    override fun flush() {
        pendingValues.forEach {
            // Calls the base put2, because this class's put2 would put the value back into
            // pendingValues while flushed is still false.
            super.put2(it.key, it.value)
        }
        pendingValues.clear()
        flushed = true
    }

    override fun createChild(traceId: String, objName: String, node: TraceNode<*>?): PendingTraceContext {
        return PendingTraceContext(objName, node)
    }

    override fun createChildArray(
        traceId: String,
        arrName: String,
        parent: TimingNS
    ): PendingTraceContextArray {
        return PendingTraceContextArray(arrName, parent)
    }

    override fun lookup(key: String?): Any? {
        return if (!flushed) pendingValues[key] else valueMap[key]
    }

    override fun attach(node: TraceNode<*>?) {
        parentTraceId = node
        currentTraceId = node?.currentTraceId ?: ""
        // Children are attached before flush so that nested pending contexts empty their own
        // buffers too.
        for (entry in pendingValues) {
            (entry.value as? TraceNode<*>)?.apply {
                if (this is Suspendable) {
                    attach(this@PendingTraceContext)
                }
            }
        }
        flush()
    }

    @Synchronized
    override fun put2(keyName: String, o: Any?) {
        if (!flushed) {
            pendingValues[keyName] = o
        } else {
            valueMap[keyName] = o
        }
    }
}
