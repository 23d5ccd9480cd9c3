/*
 * Holds whether the AI effect is on and its optional icon; the createDefault value is off with no
 * icon.
 */
package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class AIEffectConfig(
    @SerializedName("AI_EFFECT_ENABLE")
    val aiEffectEnable: Boolean = false,
    @SerializedName("AI_EFFECT_ICON")
    val aiEffectIcon: String? = null
) : IConfig<AIEffectConfig> {
    override fun createDefault() = AIEffectConfig()
}
