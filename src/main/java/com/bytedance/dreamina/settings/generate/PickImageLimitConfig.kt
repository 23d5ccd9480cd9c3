package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig

/**
 * Size (px, each side) and width/height ratio bounds for images picked from the album; without a
 * server value nothing is limited.
 */
data class PickImageLimitConfig(
    val enable: Boolean = false,
    val minSize: Int = 0,
    val maxSize: Int = Int.MAX_VALUE,
    val minRatio: Double = 0.0,
    val maxRatio: Double = Double.MAX_VALUE
) : IConfig<PickImageLimitConfig>

interface PickImageLimitSettings {
    fun getConfig(): PickImageLimitConfig
}
