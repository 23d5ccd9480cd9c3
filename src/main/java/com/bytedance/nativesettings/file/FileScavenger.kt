/*
 * Tries to delete each file found by FileScanner's cache scan on a background job, and reports
 * progress and bytes freed to a listener. startClean rescans and stores the records in
 * pendingFiles, and deleteFiles removes them one by one. The freed byte count is subtracted from
 * the shared total in BaseFileAbility before onFinished is called.
 */
package com.bytedance.nativesettings.file

import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FileScavenger {
    private var cleanJob: Job? = null
    /**
     * Replaced by each clean and read only by deleteFiles.
     */
    private var pendingFiles = emptyList<FileResInfo>()

    private fun cancelClean() {
        cleanJob?.cancel()
        cleanJob = null
    }

    private fun abortClean(listener: IFileCleanListener) {
        // Failure paths report zero bytes freed.
        listener.onFinished(0L)
        cancelClean()
    }


    private fun deleteFiles(
        listener: IFileCleanListener
    ): Long {
        var totalDeletedSize = 0L
        try {
            pendingFiles.forEachIndexed { index, fileResInfo ->
                val progressRate = (index + 1) / pendingFiles.size.toFloat()
                listener.onProgress(0.3f + progressRate * 0.7f)              // 30%~100%: 实际删除进度, 每删除一个文件前回调一次
                // Only existing regular files are deleted, and only successful deletions add to
                // the freed total.
                if (File(fileResInfo.path).isFile) {
                    if (File(fileResInfo.path).delete()) {
                        totalDeletedSize += fileResInfo.length
                    }
                }
                BLog.info(TAG, "deleted file Path: ${fileResInfo.path} length: ${fileResInfo.length}")
            }
        } catch (t: Throwable) {
            // An error stops the loop but keeps the bytes counted so far.
            BLog.error(TAG, "cleanFiles fail! t: $t")
        }
        return totalDeletedSize
    }

    fun startClean(scope: CoroutineScope, listener: IFileCleanListener) {
        try {
            cleanJob?.cancel()
            cleanJob = scope.launch(Dispatchers.IO) {
                try {
                    BLog.info(TAG, "start cleaning!")
                    // Scans afresh instead of reusing an earlier scan result.
                    this@FileScavenger.pendingFiles =
                        FileScanner.scanFileDir().toList()
                    val  totalDeletedSize = deleteFiles(
                        listener = listener
                    )
                    BaseFileAbility.reduceTotalSize(totalDeletedSize)
                    listener.onFinished(totalDeletedSize)
                    cancelClean()
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    abortClean(listener)
                    BLog.error(TAG, "startClean fail", t)
                    EnsureManager.ensureNotReachHere(t, "startClean fail t: $t")
                }
            }
        } catch (t: Throwable) {
            abortClean(listener)
            BLog.error(TAG, "startClean fail", t)
            EnsureManager.ensureNotReachHere(t, "startClean fail t: $t")
        }
    }

    companion object {
        private const val TAG = "FileScavenger"
    }
}
