/*
 * Keeps one instance per class for a container in a concurrent map. Registering null removes the
 * entry, and release empties the map.
 */
package com.bytedance.lynx.hybrid.service.impl

import com.bytedance.lynx.hybrid.base.IDependencyProvider
import java.util.concurrent.ConcurrentHashMap

class DefaultDependencyProvider : IDependencyProvider {
    private val dependencies = ConcurrentHashMap<Class<*>, Any>()

    override fun <T> register(clazz: Class<T>, instance: T) {
        // ConcurrentHashMap rejects null values, hence the remove.
        if (instance == null) dependencies.remove(clazz) else dependencies[clazz] = instance
    }

    override fun <T> getDependency(clazz: Class<T>): T? = clazz.cast(dependencies[clazz])

    override fun release() = dependencies.clear()
}
