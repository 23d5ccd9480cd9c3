/*
 * Holds a volume balancing switch, off by default, and an optional target volume that stays null
 * unless the settings supply one.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class StoryPlayerConfig(
    @SerializedName("volume_balance_enable")
    val volumeBalanceEnable: Boolean = false,
    @SerializedName("target_volume")
    val targetVolume: Float? = null,
) : IConfig<StoryPlayerConfig>{
    override fun toString(): String {
        return "StoryPlayerConfig(volumeBalanceEnable=$volumeBalanceEnable, targetVolume=$targetVolume)"
    }
}
