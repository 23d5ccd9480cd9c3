package com.bytedance.dreamina.ugimpl.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.dreamina.ugapi.bean.CopyLinkCreateResult

object ShareUtil {

    /** Told when a share link is being made and when it is ready. */
    interface CopyLinkCreateResultCallback {
        fun onStatusChanged(isSuc: Boolean)
        fun onResult(result: CopyLinkCreateResult?)
    }

    /** Puts [text] on the clipboard; false when the clipboard can't be had. */
    fun copyToClipboard(text: String, context: Context): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        return try {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            true
        } catch (e: RuntimeException) {
            false
        }
    }
}

/** The log tag of the share code: the name with the "[UG]" prefix. */
fun String.ugTag(): String = "[UG]$this"
