// Stand-in for the bridge SDK's PermissionPool: the access level of each bridge method of one
// namespace.
package com.bytedance.sdk.xbridge.auth

import java.util.concurrent.ConcurrentHashMap

class PermissionPool {

    private val accesses = ConcurrentHashMap<String, Access>()

    fun addAccess(name: String, value: String) {
        parseAccess(value)?.let { accesses[name] = it }
    }

    fun findAccess(name: String): Access? = accesses[name]

    /** Ordered from the least to the most trusted. */
    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECTED("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }

    companion object {
        fun parseAccess(value: String): Access? = Access.values().firstOrNull { it.value == value }
    }
}
