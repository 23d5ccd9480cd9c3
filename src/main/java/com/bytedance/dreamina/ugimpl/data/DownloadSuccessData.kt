package com.bytedance.dreamina.ugimpl.data

import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.ugprotocol.GenShareIDData

/**
 * What a download-and-share left: each source with its item, the share id, the (source id, uri)
 * of each saved file in the order they finished, and the metadata written per source id.
 */
data class DownloadSuccessData(
    val downloadSources: Map<DownloadSource, DownloadInfo>,
    val shareIdData: GenShareIDData?,
    val downloadMediaUris: List<Pair<String, String>>,
    val downloadMetadata: Map<String, String>,
)
