package com.bytedance.dreamina.settings.lynx

import com.bytedance.dreamina.settings.getSettings

/**
 * Returns null for a null channel, for missing slide configs, or when nothing matches. Otherwise
 * it returns toPage from the first entry whose oldChannel equals lastChannel.
 */
fun getToPageByOldChannel(lastChannel: String?): String? {
    return lastChannel?.let {
        val slideConfigs =
            (getSettings(LynxSlideConfigSettings::class) as LynxSlideConfig).slideConfigs ?: return null
        return slideConfigs.find { config ->
            config.oldChannel == lastChannel
        }?.toPage
    }
}
