/*
 * Wraps an IConfig, forwarding all of its members through Kotlin delegation. It also implements
 * IConfig2 with one-argument getters that supply zero defaults, while its setters pass straight
 * through.
 */
package com.ss.ttvideoengine.configcenter

import com.tiktok.ttkmedia.configcenter.ConfigItem
import com.tiktok.ttkmedia.configcenter.IConfig

class EngineConfig(val config: IConfig): IConfig2, IConfig by config {
    override fun setFloatOption(key: Int, value: Float): ConfigItem {
        return config.setFloatOption(key, value)
    }

    override fun setIntOption(key: Int, value: Int): ConfigItem {
        return config.setIntOption(key, value)
    }

    override fun setLongOption(key: Int, luckyNumber: Long): ConfigItem {
        return config.setLongOption(key, luckyNumber)
    }

    /**
     * A key that was never set reads as 0 or 0f, so it cannot be told apart from a stored zero.
     */
    override fun getFloatOption(key: Int): Float {
        return config.getFloatOption(key,0f)
    }

    override fun getIntOption(key: Int): Int {
        return config.getIntOption(key,0)
    }

    override fun getLongOption(key: Int): Long {
        return config.getLongOption(key,0)
    }
}
