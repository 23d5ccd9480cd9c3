package com.bytedance.lynx.hybrid.base

/** The services that one container is given, by type. */
interface IDependencyProvider {
    fun <T> register(clazz: Class<T>, instance: T)

    fun <T> getDependency(clazz: Class<T>): T?

    fun release()
}
