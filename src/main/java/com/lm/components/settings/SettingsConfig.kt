package com.lm.components.settings

import android.content.Context
import org.json.JSONObject

/**
 * How the settings run: the context, the refresh interval in minutes (0 for none), an optional
 * hook that rewrites the fetched settings, optional mocks, and whether fetched settings are cached.
 */
class SettingsConfig(
    val context: Context?,
    val loopInterval: Long = 0L,
    val modifyAppSettings: ModifyAppSettings? = null,
    val mockSettings: MockSettings? = null,
    private val cacheEnabled: Boolean = false
) {
    fun isCacheEnabled(): Boolean = cacheEnabled

    fun interface ModifyAppSettings {
        /** The settings to use instead of [settings], or null to keep them. */
        fun modify(settings: JSONObject?, data: JSONObject): JSONObject?
    }

    interface MockSettings {
        fun isEnabled(): Boolean

        fun mockSettingsFor(key: String): JSONObject?
    }
}
