/*
 * Holds an error code and message for a failed download or share; the two share constants keep the
 * default code of -1.
 */
package com.bytedance.dreamina.ugapi.bean

import java.io.Serializable

data class ShareFailReason(
    val errorCode: Int = -1,
    val msg: String? = ""
): Serializable {
    companion object {
        val DOWNLOAD_CANCEL = ShareFailReason(700032, "download cancel")
        val DOWNLOAD_ERROR = ShareFailReason(700034, "download error")
        val SHARE_CANCEL = ShareFailReason(msg = "share cancel")
        val SHARE_ERROR = ShareFailReason(msg = "share error")
    }
}
