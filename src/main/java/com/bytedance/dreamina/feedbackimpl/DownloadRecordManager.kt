/*
 * Keeps the latest download report in one process-wide list, and each IDownload callback replaces
 * that list as a whole. A start stores the caller's records, a finished batch is rebuilt from its
 * results, and an error leaves a single failed record. Readers see whatever the last callback
 * wrote.
 */
package com.bytedance.dreamina.feedbackimpl

import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.feedbackapi.DownloadRecord
import com.bytedance.dreamina.feedbackapi.IDownload
import com.bytedance.dreamina.feedbackapi.joinWithSlash
import com.bytedance.dreamina.utils.TimeUtils
import com.bytedance.dreamina.utils.log.BLog

object DownloadRecordManager: IDownload {
    /**
     * Null until the first callback; only this object can assign it.
     */
    var records: List<DownloadRecord>? = null
        private set
    private const val TAG = "DownloadRecordManager"
    override fun onDownloadStart(records: List<DownloadRecord>) {
        BLog.error(TAG, "onDownloadStart, records:$records")
        this.records = records
    }

    override fun onDownloadSuccess(downloadResults: List<DownloadResult>) {
        BLog.error(TAG, "onDownloadSuccess, downloadResults:$downloadResults")
        // Any result that isn't a Failure counts as success, and every non-image file is labelled
        // video. Errors that aren't a DownloadException get code 0, and the fail time is the
        // moment this callback runs.
        records = downloadResults.map {
            val error = (it as? DownloadResult.Failure)?.error
            DownloadRecord(
                downloadSourceType = if (it.source.fileType == DownloadFileType.IMAGE) "image" else "video",
                downloadStatus = if (error == null) "success" else "fail",
                downloadCostTime = it.duration / 1000,
                downloadFailReason = if (error == null) null else
                    joinWithSlash((error as? DownloadException)?.code ?: 0, error.message ?: ""),
                downloadFailTime = if (error == null) null else
                    TimeUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日HH时mm分ss秒")
            )
        }
    }

    /**
     * Without a DownloadException, the reason falls back to code 0 and the throwable's message.
     */
    override fun onDownloadError(e: DownloadException?, throwable: Throwable) {
        BLog.error(TAG, "onDownloadError, exception:$e, throwable:$throwable")
        records = listOf(DownloadRecord(
            downloadStatus = "fail",
            downloadFailReason = if (e == null) joinWithSlash(0, throwable.message ?: "") else
                joinWithSlash(e.code, e.message ?: "")
        )
        )
    }
}
