package com.bytedance.dreamina.settings

import com.lm.components.settings.SettingsManager

/** The app's way to ask for fresh settings. */
object SettingsManagerWrapper {
    /** Fetches the settings now; [updateCache] keeps the answer as the cached settings too. */
    @JvmStatic
    fun requestUpdate(updateCache: Boolean) {
        SettingsManager.updateSettings(updateCache)
    }
}
