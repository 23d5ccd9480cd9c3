// Stand-in for the bridge SDK: the bridge method classes registered for every container.
package com.bytedance.sdk.xbridge.registry.core

import java.util.concurrent.ConcurrentHashMap

object XBridge {
    private val methods = ConcurrentHashMap<Class<out IDLXBridgeMethod>, XBridgePlatformType>()

    /** Registers a method class. */
    @JvmStatic
    @JvmOverloads
    fun d(clazz: Class<out IDLXBridgeMethod>?, scope: XBridgePlatformType = XBridgePlatformType.ALL) {
        if (clazz != null) methods[clazz] = scope
    }

    fun methodClasses(): Set<Class<out IDLXBridgeMethod>> = methods.keys
}
