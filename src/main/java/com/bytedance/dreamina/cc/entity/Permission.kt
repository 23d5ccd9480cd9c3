package com.bytedance.dreamina.cc.entity

import com.bytedance.dreamina.utils.json.JsonProxy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON decode to false and an empty list.
 */
@Serializable
data class Permission(
    val hasTikTokMusicPermission: Boolean = false,
    val artistPermissions: List<String> = emptyList(),
) {
    companion object {
        val DEFAULT = Permission()

        fun getDefault(): Permission = DEFAULT

        fun getSerializer(): KSerializer<Permission> {
            return serializer()
        }

        // Falls back to the default permission when the input is null or cannot be parsed
        fun fromJson(json: String?): Permission {
            // Any exception thrown while parsing is caught, so callers never see a parse error.
            return json?.runCatching {
                JsonProxy.fromJson(getSerializer(), json)
            }?.getOrNull() ?: getDefault()
        }
    }
}
