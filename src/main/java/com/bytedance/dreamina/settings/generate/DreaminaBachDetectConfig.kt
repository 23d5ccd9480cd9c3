package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** Whether faces are looked for on the device before the server is asked; off unless the server says. */
data class DreaminaBachDetectConfig(
    @SerializedName("is_local_bach_enabled")
    val isLocalBachEnabled: Boolean = false,
) : IConfig<DreaminaBachDetectConfig> {
    override fun createDefault() = DreaminaBachDetectConfig()
}

interface GenerateConfigSettings {
    fun getConfig(): DreaminaBachDetectConfig
}
