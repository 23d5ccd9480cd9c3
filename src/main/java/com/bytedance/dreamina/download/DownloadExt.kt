package com.bytedance.dreamina.download

import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper

fun DownloadInfoHelper.Data.toDownloadSource(groupId: String? = null): DownloadSource {
    // The downloader's CSRF token goes into csrfToken, with or without a groupId: a group id is
    // no token.
    return DownloadSource(
        url = url,
        id = id,
        path = DreaminaDownloader.getDefaultPath(url, fileName),
        type = if (isImage) DownloadFileType.IMAGE else DownloadFileType.VIDEO,
        csrfToken = DreaminaDownloader.requireCsrfToken()
    )
}
