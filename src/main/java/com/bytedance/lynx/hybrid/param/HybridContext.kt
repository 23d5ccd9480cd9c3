package com.bytedance.lynx.hybrid.param

import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.base.HybridKitType
import java.util.UUID

/** One container's identity and kit type; its services are kept in HybridEnvironment under its id. */
class HybridContext(
    private val containerId: String = UUID.randomUUID().toString(),
    val type: HybridKitType = HybridKitType.UNKNOWN
) {
    fun getContainerId(): String = containerId

    fun <T> getDependency(clazz: Class<T>): T? = HybridEnvironment.getInstance().getDependency(containerId, clazz)

    fun <T> putDependency(clazz: Class<T>, instance: T) = HybridEnvironment.getInstance().register(containerId, clazz, instance)
}
