package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** The characters that a prompt check leaves out; without a server value none are. */
data class FreeSymbolConfig(
    @SerializedName("free_symbols")
    val freeSymbols: String? = null,
) : IConfig<FreeSymbolConfig>

interface GeneratePromptFreeSymbolConfigSetting {
    fun getConfig(): FreeSymbolConfig
}
