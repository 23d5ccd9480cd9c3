/*
 * Carries help-center entrance and URL settings read by Gson, and createDefault builds an instance
 * holding the declared field defaults.
 */
package com.bytedance.dreamina.settings.nativesettings

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class HelpCenterParamsConfig(
    @SerializedName("entrance")
    val entrance: String = "IM581595-2775",
    @SerializedName("url")
    val url: String = ""
): IConfig<HelpCenterParamsConfig> {
    override fun createDefault()= HelpCenterParamsConfig()
}
