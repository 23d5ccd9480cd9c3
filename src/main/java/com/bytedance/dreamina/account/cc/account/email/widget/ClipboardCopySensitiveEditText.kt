package com.bytedance.dreamina.account.cc.account.email.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.bytedance.dreamina.utils.ClipBoardUtils

public class ClipboardCopySensitiveEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var onTextCopyListener: OnTextCopiedListener? = null

    // Paste (android.R.id.paste) hands the clipboard text to the listener instead of the default action
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Only the paste id is handled here. Every other menu id goes to super,
        // so copy, cut and select-all keep their default behaviour.
        val text = if (id == 16908322) {
            (ClipBoardUtils.getClipboardText("bpea-getprimaryclip_register_verify_copy")?.toString() ?: "").also {
                onTextCopyListener?.onTextCopied(it)
            }
        } else {
            return super.onTextContextMenuItem(id)
        }
        // True only when the clipboard held non-empty text. A null clip becomes "" and still
        // reaches the listener.
        return if (text != null) {
            text.length > 0
        } else {
            false
        }
    }
}
