package com.lemon.clipmonetize.infra.spi

import kotlin.reflect.KClass

/**
 * Makes one instance of a registered type.
 */
fun interface IServiceFactory<T : Any> {
    fun create(): T
}

/**
 * Services by interface: a factory is registered per type, and its one instance is made on the
 * first lookup.
 */
object ServiceManager {
    private val factories = HashMap<KClass<*>, IServiceFactory<*>>()
    private val services = HashMap<KClass<*>, Any>()

    @Synchronized
    fun <T : Any> registerFactory(type: KClass<T>, factory: IServiceFactory<out T>) {
        factories[type] = factory
        services.remove(type)
    }

    /** Null when no factory is registered for the type. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> getService(type: KClass<T>): T? {
        services[type]?.let { return it as T }
        val service = factories[type]?.create() ?: return null
        services[type] = service
        return service as T
    }
}
