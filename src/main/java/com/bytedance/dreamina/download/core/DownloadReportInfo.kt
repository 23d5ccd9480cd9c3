/*
 * Holds the source page and entry point reported with a download.
 */
package com.bytedance.dreamina.download.core

data class DownloadReportInfo(
    val fromPage: String?,
    val enterFrom: String?
)
