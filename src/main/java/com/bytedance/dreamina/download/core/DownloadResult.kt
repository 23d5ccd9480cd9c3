package com.bytedance.dreamina.download.core

sealed class DownloadResult(val source: DownloadSource) {
    /** Milliseconds from the start of this file's download to its end, failed or not. */
    var duration: Long = 0L

    /** [uri] is the album entry, or the file itself when the source is not saved to the album. */
    class Success(source: DownloadSource, val uri: String, private val path: String?) : DownloadResult(source) {
        fun getFilePath(): String? = path
    }

    class Failure(source: DownloadSource, val error: Throwable) : DownloadResult(source)
}
