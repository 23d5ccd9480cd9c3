/*
 * Runs the optional suspend step first, then reports a failed result with code 700033 and a
 * download error message to the callback through UGShareManager.runCallback.
 */
package com.bytedance.dreamina.ugimpl

import com.bytedance.dreamina.ugapi.bean.IDownloadAndShareCallback
import com.bytedance.dreamina.ugapi.bean.ShareFailReason

internal class DownloadFailureHandler(
    private val function: (suspend () -> Unit)?,
    private val callback: IDownloadAndShareCallback
) {
    suspend fun handle() {
        function?.invoke()
        UGShareManager.runCallback(
            callback,
            false,
            ShareFailReason(
                errorCode = 700033,
                msg = "download res error"
            )
        )
    }
}
