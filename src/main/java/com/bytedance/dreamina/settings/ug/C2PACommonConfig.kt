package com.bytedance.dreamina.settings.ug

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** Whether downloaded results get their generation metadata and a C2PA signature. */
data class C2PACommonConfig(
    @SerializedName("enable")
    val enable: Boolean = true,
) : IConfig<C2PACommonConfig>

/** Where the C2PA settings come from. */
interface C2PACommonConfigSettings {
    fun getConfig(): C2PACommonConfig
}
