/*
 * Reports one image CDN response's host, url, cache value, server timing and description under a
 * fixed Reportable path.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so callers must pass every argument explicitly, null included.
 */
data class TechNetworkImageCdnServiceReporter(
    @SerializedName("cdn_cache")
    val cdnCache: Long?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("host")
    val host: String,
    @SerializedName("server_timing")
    val serverTiming: String?,
    @SerializedName("url")
    val url: String
) : Reportable(
    path = "tech_network_image_cdn_service"
)
