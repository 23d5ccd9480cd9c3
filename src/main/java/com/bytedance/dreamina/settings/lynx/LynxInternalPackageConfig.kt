package com.bytedance.dreamina.settings.lynx

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** "lynx_internal_package_settings": whether a page package built into the app may be used. */
data class LynxInternalPackageConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
) : IConfig<LynxInternalPackageConfig>

/** The settings that carry [LynxInternalPackageConfig]. */
interface LynxInternalPackageSettings {
    fun getConfig(): LynxInternalPackageConfig
}
