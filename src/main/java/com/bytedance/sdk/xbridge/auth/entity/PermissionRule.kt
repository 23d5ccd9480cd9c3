/*
 * Result of URL matching, starting at PUBLIC; insertion-ordered sets drop duplicate method names
 * merged from several configs.
 */
package com.bytedance.sdk.xbridge.auth.entity

import com.bytedance.sdk.xbridge.auth.PermissionPool

data class PermissionRule(
        var access: PermissionPool.Access = PermissionPool.Access.PUBLIC,
        var includedMethods: MutableSet<String> = LinkedHashSet<String>(),
        var excludedMethods: MutableSet<String> = LinkedHashSet<String>()
)
