/*
 * Holds a switch, a frame-rate cap, short- and long-side size caps and a minimum device score,
 * read by Gson under the snake_case keys on each field.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class BmfConfig(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("max_fps")
    val maxFps: Int = 30,
    @SerializedName("max_short_dimension")
    val maxShortDimension: Int = 1300,
    @SerializedName("max_long_dimension")
    val maxLongDimension: Int = 1300,
    @SerializedName("min_device_score")
    val minDeviceScore: Float = 8f
) : IConfig<BmfConfig> {
    /**
     * Lists all five field values in declaration order for log output.
     */
    override fun toString(): String {
        return "BmfConfig(enble=$enable, maxFps=$maxFps, maxDefinitionWidth=$maxShortDimension, maxDefinitionHeight=$maxLongDimension, minDeviceScore=$minDeviceScore)"
    }
}
