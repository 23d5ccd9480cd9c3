/*
 * Holds one group string whose default, also used by createDefault, is "v1".
 */
package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class AccessDeepSeekConfig(
    @SerializedName("group")
    val group: String = "v1"
) : IConfig<AccessDeepSeekConfig> {
    override fun createDefault() = AccessDeepSeekConfig()
}
