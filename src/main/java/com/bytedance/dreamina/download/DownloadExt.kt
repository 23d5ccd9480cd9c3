package com.bytedance.dreamina.download

import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper

fun DownloadInfoHelper.Data.toDownloadSource(groupId: String? = null): DownloadSource {
    // With no groupId, the downloader's CSRF token goes into csrfToken; a given groupId is used
    // there instead.
    val historyId = groupId ?: DreaminaDownloader.requireCsrfToken()
    return DownloadSource(
        url = url,
        id = id,
        path = DreaminaDownloader.getDefaultPath(url, fileName),
        type = if (isImage) DownloadFileType.IMAGE else DownloadFileType.VIDEO,
        csrfToken = historyId
    )
}
