package com.bytedance.dreamina.repository.utils

object DownloadInfoHelper {

    /**
     * One downloadable resource: where to fetch it, its id, the file name to save it under and
     * whether it is an image or a video.
     */
    data class Data(
        val id: String,
        val url: String,
        val fileName: String?,
        val isImage: Boolean,
        val coverUrl: String?,
    )
}
