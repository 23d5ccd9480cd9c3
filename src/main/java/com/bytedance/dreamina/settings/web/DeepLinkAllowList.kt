package com.bytedance.dreamina.settings.web

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** The hosts that links may open ("DeeplinkAllowList"), and the hosts to fall back to. */
data class DeepLinkAllowList(
    @SerializedName("allowed_hosts")
    val allowedHosts: List<String> = emptyList(),
    @SerializedName("fallback_hosts")
    val fallbackHosts: List<String> = emptyList(),
) : IConfig<DeepLinkAllowList> {
    override fun createDefault() = DeepLinkAllowList()
}
