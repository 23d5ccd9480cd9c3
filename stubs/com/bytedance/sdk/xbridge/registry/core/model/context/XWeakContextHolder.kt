// Stand-in for the bridge SDK: an object that bridge methods may ask their context for, held weakly.
package com.bytedance.sdk.xbridge.registry.core.model.context

import java.lang.ref.WeakReference

class XWeakContextHolder<T>(value: T) {
    private val ref = WeakReference(value)

    fun get(): T? = ref.get()
}
