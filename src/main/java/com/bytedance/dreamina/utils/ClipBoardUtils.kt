package com.bytedance.dreamina.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.dreamina.utils.base.ModuleCommon

object ClipBoardUtils {

    /**
     * The text on the clipboard, or null when it holds none. [token] names the caller's reason
     * for reading it.
     */
    @JvmStatic
    fun getClipboardText(token: String): CharSequence? {
        val clipboard = ModuleCommon.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(ModuleCommon.getApplication())
    }

    /** Puts [text] on the clipboard under [label]; [token] names the caller's reason for writing it. */
    @JvmStatic
    fun copyText(token: String, text: String, label: String) {
        val clipboard = ModuleCommon.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
