/*
 * Holds a user's identity and permission maps, read by Gson from the identity_map and
 * permission_map keys, and answers creator and permission questions by looking up fixed keys. A
 * missing key or a value of the wrong type gives false rather than an error.
 */
package com.bytedance.dreamina.cc.entity

import com.google.gson.annotations.SerializedName

data class Identity(
    @SerializedName("identity_map")
    val identityMap: Map<String, Any> = emptyMap(),
    @SerializedName("permission_map")
    val permissionMap: Map<String, Map<String, Any>> = emptyMap()
) {
    fun isCreator(): Boolean {
        return identityMap.containsKey("creator")
    }

    fun isHomepagePublishEnabled(): Boolean {
        // Only a Boolean true under enable counts, so a string "true" or a missing entry gives
        // false.
        return permissionMap["homepage_publish"]?.get("enable") == true
    }

    fun isCreatorCenterEnabled(): Boolean {
        val enableCreatorCenter = permissionMap["creator_center"]?.get("enable") == true
        return isCreator() && enableCreatorCenter
    }

    fun isCreatorRole(list: List<String>): Boolean {
        // The unchecked casts can throw when elements have other types, so runCatching turns any
        // failure into false. A role without a string role_name never matches.
        return runCatching {
            (identityMap["creator"] as? Map<String, Any>)?.get("role_list")?.let { roleList ->
                (roleList as? List<Map<String, Any>>)?.any { role ->
                    list.contains((role["role_name"] as? String))
                } ?: false
            } ?: false
        }.getOrDefault(false)
    }

    companion object {
        val emptyIdentity = Identity()
    }
}
