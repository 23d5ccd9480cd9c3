/*
 * Describes one slide mapping. Each field defaults to an empty string, but a JSON null can still
 * set it to null.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

data class SlideConfig(
    @SerializedName("old_channel")
    val oldChannel: String? = "",
    @SerializedName("new_channel")
    val newChannel: String? = "",
    @SerializedName("to_page")
    val toPage: String? = "",
)
