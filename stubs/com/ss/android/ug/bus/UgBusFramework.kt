// Stand-in for the UG service bus: services registered by interface and looked up by it.
package com.ss.android.ug.bus

import java.util.concurrent.ConcurrentHashMap

object UgBusFramework {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> registerService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T =
        services[clazz] as T ?: throw IllegalStateException("no service registered for ${clazz.name}")
}
