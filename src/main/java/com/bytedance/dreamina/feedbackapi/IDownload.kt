package com.bytedance.dreamina.feedbackapi

import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadResult

/**
 * Told about each download task: its files when they are known, then either one result per file
 * or the error that failed the whole task.
 */
interface IDownload {
    fun onDownloadStart(records: List<DownloadRecord>)

    fun onDownloadSuccess(downloadResults: List<DownloadResult>)

    fun onDownloadError(e: DownloadException?, throwable: Throwable)
}
