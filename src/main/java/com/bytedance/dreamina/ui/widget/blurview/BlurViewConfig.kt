package com.bytedance.dreamina.ui.widget.blurview

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * The blur layout's setting: the lowest device level (ContextExt's rawDeviceLevel, 1 to 3) that
 * blurs; below it the layout paints its plain colour.
 */
data class BlurViewConfig(
    @SerializedName("min_device_level")
    val minLevel: Int = 2,
) : IConfig<BlurViewConfig> {
    override fun createDefault() = BlurViewConfig()

    fun minDeviceLevel(): Int = minLevel
}
