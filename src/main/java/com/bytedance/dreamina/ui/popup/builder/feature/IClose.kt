package com.bytedance.dreamina.ui.popup.builder.feature

import android.view.View
import android.widget.ImageView

/**
 * A popup's close button. The dialog switches it with showClose, the bottom sheet with
 * closeVisible; a tap runs onCloseClick, then the popup's own close.
 */
interface IClose<T> {
    val showClose: Boolean get() = false
    val closeVisible: Boolean get() = showClose
    val closeIconRes: Int get() = 0
    val closeColor: Int? get() = null
    val iconTint: Int? get() = null
    val onCloseClick: ((View) -> Unit)? get() = null

    fun bindClose(ivClose: ImageView, onClick: (ImageView) -> Unit): Boolean {
        if (!closeVisible) {
            ivClose.visibility = View.GONE
            return false
        }
        ivClose.visibility = View.VISIBLE
        if (closeIconRes != 0) ivClose.setImageResource(closeIconRes)
        iconTint?.let { ivClose.setColorFilter(it) }
        ivClose.setOnClickListener {
            onCloseClick?.invoke(it)
            onClick(ivClose)
        }
        return true
    }
}
