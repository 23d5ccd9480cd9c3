/*
 * Holds one Gson-mapped "share_work" flag, defaulting to true when built without arguments.
 */
package com.bytedance.dreamina.settings.nativesettings

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class SettingsConfig(
    @SerializedName("share_work")
    val shareWork: Boolean = true
): IConfig<SettingsConfig>
