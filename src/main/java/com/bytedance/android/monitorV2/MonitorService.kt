/*
 * Keeps a concurrent registry from an interface class to one service instance; null services are
 * logged and ignored.
 */
package com.bytedance.android.monitorV2

import com.bytedance.android.monitorV2.logger.MonitorLog
import java.util.concurrent.ConcurrentHashMap

object MonitorService {
    val services: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    fun registerService(clazz: Class<*>, service: Any?) {
        service ?: run {
            MonitorLog.error("MonitorService", "Null monitor service", Throwable())
            return
        }
        services[clazz] = service
    }

    /**
     * Reflection failures are swallowed, and a class that does not implement intClazz is silently
     * not registered.
     */
    fun registerServiceByName(intClazz: Class<*>, serviceClassName: String) {
        runCatching {
            val serviceClazz = Class.forName(serviceClassName)
            if (intClazz.isAssignableFrom(serviceClazz)) {
                registerService(intClazz, serviceClazz.newInstance())
            }
        }
    }
}
