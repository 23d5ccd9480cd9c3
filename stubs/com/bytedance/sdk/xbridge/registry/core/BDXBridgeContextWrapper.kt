// Stand-in for the bridge SDK: the objects that bridge methods of one container can look up by type.
package com.bytedance.sdk.xbridge.registry.core

import android.app.Activity
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder
import java.lang.ref.WeakReference

class BDXBridgeContextWrapper {
    private val objects = HashMap<Class<*>, Any?>()
    private val weakObjects = HashMap<Class<*>, WeakReference<*>>()
    private var activity: WeakReference<Activity>? = null

    /** Adds context holders. */
    fun f(holders: Map<Class<*>, XContextHolder<*>>) {
        holders.forEach { (clazz, holder) -> objects[clazz] = holder.value }
    }

    /** Adds weak context holders. */
    fun h(holders: Map<Class<*>, XWeakContextHolder<*>>) {
        holders.forEach { (clazz, holder) -> weakObjects[clazz] = WeakReference(holder.get()) }
    }

    /** Sets the activity. */
    fun l(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /** Adds one object. */
    fun <T> g(clazz: Class<T>, value: T) {
        objects[clazz] = value
    }

    fun <T> getObject(clazz: Class<T>): T? = clazz.cast(objects[clazz] ?: weakObjects[clazz]?.get())

    fun getActivity(): Activity? = activity?.get()
}
