package com.bytedance.geckox.exception

/**
 * 下载受限
 */
class DownloadLimitationException @JvmOverloads constructor(
    message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause)
