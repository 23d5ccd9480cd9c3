package com.bytedance.dreamina.ugapi.bean

/** Told once whether a download-and-share ended in a share, and why not when it didn't. */
fun interface IDownloadAndShareCallback {
    operator fun invoke(success: Boolean, reason: ShareFailReason?)
}
