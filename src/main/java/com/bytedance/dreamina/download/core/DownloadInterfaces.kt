package com.bytedance.dreamina.download.core

import android.content.Context

/** Works on a downloaded file before it is saved; returns the path to save, or null to keep [path]. */
interface DownloadProcessor {
    suspend fun process(context: Context, source: DownloadSource, path: String): String?
}

interface DownloadProvider {
    suspend fun createSources(context: Context): List<DownloadSource>
}

interface DownloadCallback {
    suspend fun onResult(context: Context, result: DownloadResult)
}
