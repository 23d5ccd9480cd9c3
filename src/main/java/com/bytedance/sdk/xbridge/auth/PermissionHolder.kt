/*
 * Resolves the access level a bridge call gets, keeping per-namespace PermissionPool instances in
 * a concurrent map that registerAccess fills. checkAccess asks the business call handler first. It
 * then tries the registry method's own access, then the namespace pool, and uses the DEFAULT pool
 * only when the namespace has no pool.
 */
package com.bytedance.sdk.xbridge.auth

import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import java.util.concurrent.ConcurrentHashMap

@Deprecated("")
object PermissionHolder {
    private val pools = ConcurrentHashMap<String, PermissionPool>()

    private fun findPoolAccess(namespace: String, bridgeName: String): PermissionPool.Access? {
        // A namespace with its own pool never falls back to DEFAULT, even when that pool has no
        // entry for bridgeName.
        return if (pools[namespace] != null) {
            pools[namespace]!!.findAccess(bridgeName)
        } else pools["DEFAULT"]?.findAccess(bridgeName)
    }

    fun hasAccessRule(context: BridgeContext, namespace: String, bridgeName: String): Boolean {
        return checkAccess(context, namespace, bridgeName) != null
    }

    private fun resolveBridgeAccess(context: BridgeContext, namespace: String, bridgeName: String): PermissionPool.Access? {
        val access = context.bridgeRegistry.findMethod(context, bridgeName)?.access
        // Once the registered method declares an access value, its parse result is returned, even
        // if null, and the pools are not consulted.
        access?.value?.let {
            return PermissionPool.parseAccess(it)
        }
        return findPoolAccess(namespace, bridgeName)
    }

    fun registerAccess(name: String, namespace: String, access: IDLXBridgeMethod.Access) {
        var pool = pools[namespace]

        if (pool == null) {
            pool = PermissionPool()
            // putIfAbsent keeps a pool that another thread created meanwhile, so concurrent first
            // registrations add to the same pool.
            pool = pools.putIfAbsent(namespace, pool) ?: pool
        }

        pool.addAccess(name, access.value)
    }

    /**
     * The business handler is asked only for the context's own namespace or an empty one. A
     * missing or unparsable value there falls through to resolveBridgeAccess.
     */
    fun checkAccess(context: BridgeContext, namespace: String, bridgeName: String): PermissionPool.Access? {
        // 如果namespace对应的method不存在，则尝试从其他namespace中寻找
        return if (context.businessCallHandler != null && (namespace == context.namespace || namespace.isEmpty())) {
            val access = context.businessCallHandler!!.getBridgeMethod(context, bridgeName)?.access
            access?.value?.let {
                (PermissionPool.parseAccess(it) ?: resolveBridgeAccess(context, namespace, bridgeName))
            } ?: resolveBridgeAccess(context, namespace, bridgeName)
        } else {
            resolveBridgeAccess(context, namespace, bridgeName)
        }
    }
}
