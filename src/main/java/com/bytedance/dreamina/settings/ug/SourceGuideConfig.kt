/*
 * A single enable flag, false unless set in JSON, typed as IConfig of itself.
 */
package com.bytedance.dreamina.settings.ug

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class SourceGuideConfig(
    @SerializedName("enable")
    val enable: Boolean = false
) : IConfig<SourceGuideConfig>
