package com.bytedance.geckox.pcdn

import com.google.gson.annotations.SerializedName

/**
 * [p2pSize] P2P获取的资源大小
 * [cdnSize] 从CDN下载的资源大小
 */
data class OdlDownloadSize(
    @SerializedName("p2p_size")
    val p2pSize: Long,
    @SerializedName("cdn_size")
    val cdnSize: Long,
)
