package com.bytedance.dreamina.account.cc.account.email.widget

/**
 * Told the clipboard text that a paste into ClipboardCopySensitiveEditText would have put in.
 */
fun interface OnTextCopiedListener {
    fun onTextCopied(text: String)
}
