package com.bytedance.dreamina.mvvm.item

import java.util.concurrent.atomic.AtomicLong

/**
 * One item of a [com.bytedance.dreamina.mvvm.list.VMListAdapter] list: it names the [CommonView]
 * class that draws it, and has an id fixed for its lifetime (the adapter uses stable ids).
 */
abstract class CommonVM {

    companion object {
        private val nextId = AtomicLong(0)
    }

    private val id = nextId.getAndIncrement()

    open fun getId(): Long = id

    abstract fun getViewClass(): Class<out CommonView<*>>?

    /** Items drawn by the same view class share one view type. */
    open fun getViewType(): Int = getViewClass()?.name.hashCode() and Int.MAX_VALUE
}
