/*
 * Holds the current user's profile as a serializable data class in which every property has a
 * default, so keys missing from the JSON take those defaults. The companion decodes a possibly
 * null or malformed string into an instance.
 */
package com.bytedance.dreamina.entity

import com.bytedance.dreamina.utils.json.JsonProxy
import kotlinx.serialization.Serializable

@Serializable
data class Myself(
    val name: String = "",
    val avatar: String = "",
    val uid: String = "",
    val secUid: String = "",
    val totalMaterialsUsage: Int = -1,
    val totalMaterialsFavorite: Int = -1,
    val follow: Int = -1,
    val fans: Int = -1,
    val hasFollowed: Boolean = false,
    val description: String = "",
    val awemeName: String = "",
    val awemeAvatar: String = "",
    val awemeUid: String = "",
    val awemeSecId: String = "",
    val externalGrade: Int = -1,
    var creatorTos: Boolean = false,
    var creatorCommercialTos: Boolean = false,
    var ttFollowerCount: String = "0",
    val uniqueId: String = "",
    val levelV2: Int = 0,
    val publishFreeUnlock: Boolean = false,
    val openId: String = "",
    val openIdBeta: String = "",
    val openIdPc: String = "",
    var isDisplayTiktokProfile: Boolean = false,
    var role: Int = 0,
    var gender: Int = 0,
    var isAuthorCreativity: Boolean = false
) {
    companion object {
        /**
         * This is one shared instance, and several fields are var, so changing one of them here
         * also changes what every later fallback returns.
         */
        val DEFAULT = Myself()

        fun defaultValue() = DEFAULT

        // Falls back to the default instance when the input is null or cannot be decoded.
        fun parse(string: String?): Myself {
            // A null input returns here before any decoding starts.
            string ?: return defaultValue()
            // runCatching catches any Throwable from the proxy, not only decoding errors.
            return runCatching { JsonProxy.fromJson(serializer(), string) }.getOrNull()
                    ?: defaultValue()
        }
    }
}
