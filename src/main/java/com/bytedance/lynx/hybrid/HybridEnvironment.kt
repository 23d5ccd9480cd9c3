package com.bytedance.lynx.hybrid

import android.app.Application

import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IDependencyProvider
import com.bytedance.lynx.hybrid.base.ILynxConfig
import com.bytedance.lynx.hybrid.service.impl.DefaultDependencyProvider

class HybridEnvironment {
    internal lateinit var context: Application
    var isInitialized = false
    var baseInfoConfig: BaseInfoConfig? = null
    var lynxConfig: ILynxConfig? = null
    /**
     * A plain HashMap that takes no lock of its own.
     */
    private val providers = hashMapOf<String, IDependencyProvider>()
    val hybridConfigInfo = HybridConfigInfo()

    companion object {
        // Process-wide singleton; SYNCHRONIZED makes concurrent first calls share one instance.
        val instanceLazy: Lazy<HybridEnvironment> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HybridEnvironment()
        }

        fun getInstance(): HybridEnvironment = instanceLazy.value
    }

    /**
     * Registers [clazz] as key, [instance] as value, and binds them to given container [containerId]
     *
     * @param containerId The target container id, which is defined as unique as possible
     * @param clazz The register [clazz], which is the key to get the [instance]
     * @param instance The [instance] related to the key [clazz] which can be anything, and we will
     *                 return the [instance] when the [clazz] and [containerId] is valid meanwhile
     *
     * @return None
     */
    fun <T> register(containerId: String, clazz: Class<T>, instance: T) {
        // A container's provider is created on its first registration and reused by later ones.
        providers.getOrPut(containerId) {
            DefaultDependencyProvider()
        }.register(clazz, instance)
    }

    /**
     * Returns the instance registered for the given [containerId] and [clazz]
     *
     * @param containerId The target container id, which is defined as unique as possible
     * @param clazz The register [clazz], which is the key to get the instance
     *
     * @return The instance of expected type [T] which can be null
     */
    fun <T> getDependency(containerId: String, clazz: Class<T>): T? {
        // An unknown container id yields null.
        return providers[containerId]?.getDependency(clazz)
    }

    /**
     * Release the specific [containerId] related data
     *
     * @param containerId The target container id, which is defined as unique as possible
     * @param removeProvider true removes the provider of [containerId], false only releases its resources
     *
     * @return None
     */
    fun release(containerId: String, removeProvider: Boolean) {
        // Removing drops the provider, so later lookups return null; otherwise the provider stays
        // mapped after its release.
        if (removeProvider) {
            providers.remove(containerId)
        } else {
            providers[containerId]?.release()
        }
    }
}
