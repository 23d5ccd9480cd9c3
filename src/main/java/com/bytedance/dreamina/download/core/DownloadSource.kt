package com.bytedance.dreamina.download.core

import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper

/**
 * One file to fetch from [url] into [path]. Images and videos with [saveToAlbum] are then added to
 * the album; [csrfToken], when set, is sent with the request.
 */
data class DownloadSource(
    val csrfToken: String?,
    val url: String,
    val id: String,
    val fileType: DownloadFileType,
    val saveToAlbum: Boolean,
    val path: String,
) {
    constructor(url: String, id: String, path: String, type: DownloadFileType, csrfToken: String?) :
        this(csrfToken, url, id, type, true, path)

    constructor(data: DownloadInfoHelper.Data, type: DownloadFileType) : this(
        url = data.url,
        id = data.id,
        path = DreaminaDownloader.getDefaultPath(data.url, data.fileName),
        type = type,
        csrfToken = DreaminaDownloader.requireCsrfToken(),
    )
}
