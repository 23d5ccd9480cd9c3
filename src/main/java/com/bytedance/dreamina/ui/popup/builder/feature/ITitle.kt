package com.bytedance.dreamina.ui.popup.builder.feature

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A popup's title; bindTitle shows it on the view and tells whether it is shown. The bottom sheet
 * names the switch showTitle and the text titleText; they follow isShowTitle and title unless a
 * builder sets them. A gravity of 0 keeps the layout's.
 */
interface ITitle<T> {
    val isShowTitle: Boolean get() = true
    val showTitle: Boolean get() = isShowTitle
    val isShowMessage: Boolean get() = true
    val titleResId: Int get() = 0
    val title: CharSequence? get() = null
    val titleText: CharSequence? get() = title
    val titleTextSize: Float? get() = null
    val titleColor: Int? get() = null
    val titleColorRes: Int? get() = null
    val titleGravity: Int? get() = null
    val titleMaxLines: Int? get() = null

    fun bindTitle(tvTitle: TextView): Boolean {
        val text = titleText ?: titleResId.takeIf { it != 0 }?.let { tvTitle.context.getString(it) }
        if (!showTitle || text.isNullOrEmpty()) {
            tvTitle.visibility = android.view.View.GONE
            return false
        }
        tvTitle.visibility = android.view.View.VISIBLE
        tvTitle.text = text
        titleTextSize?.let { tvTitle.textSize = it }
        titleColor?.let { tvTitle.setTextColor(it) }
            ?: titleColorRes?.let { tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, it)) }
        titleGravity?.takeIf { it != 0 }?.let { tvTitle.gravity = it }
        titleMaxLines?.let { tvTitle.maxLines = it }
        return true
    }
}
