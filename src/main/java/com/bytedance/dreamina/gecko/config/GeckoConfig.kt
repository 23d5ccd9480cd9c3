package com.bytedance.dreamina.gecko.config

import com.bytedance.dreamina.settings.gecko.FalconConfig

/** The settings of offline packages and web offline (the FalconConfig settings key). */
interface GeckoConfig {
    fun getConfig(): FalconConfig
}
