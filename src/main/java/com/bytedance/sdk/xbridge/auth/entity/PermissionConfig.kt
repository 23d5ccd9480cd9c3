/*
 * Pairs a URL pattern with the access and method lists it adds to a matching URL's rule; a null
 * pattern never matches.
 */
package com.bytedance.sdk.xbridge.auth.entity

import com.bytedance.sdk.xbridge.auth.PermissionPool
import java.util.regex.Pattern

data class PermissionConfig(
        var pattern: Pattern?,
        var access: PermissionPool.Access,
        var includedMethods: List<String>,
        var excludedMethods: List<String>
)
