/*
 * Sorts each download result. Successes with a usable file path are collected as path/result pairs
 * in the shared results list, and everything else is reported as a failed share through
 * manager.reportShareResult. Item info for a report is looked up in infoMap by the result's
 * source, so it is null for a source that was never registered.
 */
package com.bytedance.dreamina.ugimpl

import android.content.Context
import com.bytedance.dreamina.download.core.DownloadCallback
import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.ugimpl.data.DownloadInfo

internal class DownloadResultCallback(
    private val manager: UGShareManager,
    private val infoMap: LinkedHashMap<DownloadSource, DownloadInfo>,
    private val results: ArrayList<Pair<String, DownloadResult>>,
    private val tag: String
): DownloadCallback{
    override suspend fun onResult(context: Context, result: DownloadResult) {
        when (result) {
            is DownloadResult.Success -> {
                val path = result.getFilePath()
                // A success without a non-blank path is treated as a failure and reported with
                // code 700036.
                if (path.isNullOrBlank()) {
                    val data = infoMap[result.source]?.itemInfo
                    manager.reportShareResult(
                        UGShareManager.buildCallbackReporter(tag, data),
                        "failed",
                        700036
                    )
                } else {
                    results.add(Pair(path, result))
                }
            }
            is DownloadResult.Failure -> {
                val cause = result.error
                // A DownloadException with code 6 maps to 700035. Any other error, including
                // causes that are not a DownloadException, maps to 700033.
                if (cause is DownloadException && cause.code == 6) {
                    val data = infoMap[result.source]?.itemInfo
                    manager.reportShareResult(
                        UGShareManager.buildCallbackReporter(tag, data),
                        "failed",
                        700035
                    )
                } else {
                    val data = infoMap[result.source]?.itemInfo
                    manager.reportShareResult(
                        UGShareManager.buildCallbackReporter(tag, data),
                        "failed",
                        700033
                    )
                }
            }
        }
    }
}
