/*
 * Decides whether a key passes an allow list or allow-all flag and is absent from the deny list; a
 * global tracing switch bypasses both checks.
 */
package com.bytedance.android.monitorV2.timing.mdm

import com.bytedance.android.monitorV2.HybridTracing

open class MdmACL(
    val allowList: MutableList<String> = mutableListOf(),
    val denyList: MutableList<String> = mutableListOf(),
    var allowAll: Boolean = false,
) {

    fun isAllowed(key: String): Boolean {
        if (HybridTracing.isAclDisabled()) return true
        return (allowAll || allowList.contains(key)) && !denyList.contains(key)
    }
}
