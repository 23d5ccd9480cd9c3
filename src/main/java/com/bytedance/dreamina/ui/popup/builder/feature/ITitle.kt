package com.bytedance.dreamina.ui.popup.builder.feature

import android.widget.TextView

/** A popup's title; bindTitle shows it on the view and tells whether it is shown. */
interface ITitle<T> {
    var isShowTitle: Boolean
    var isShowMessage: Boolean
    var title: CharSequence?
    var titleTextSize: Float?
    var titleColor: Int?
    var titleGravity: Int?
    var titleMaxLines: Int?

    fun bindTitle(tvTitle: TextView): Boolean {
        val text = title
        if (!isShowTitle || text.isNullOrEmpty()) {
            tvTitle.visibility = android.view.View.GONE
            return false
        }
        tvTitle.visibility = android.view.View.VISIBLE
        tvTitle.text = text
        titleTextSize?.let { tvTitle.textSize = it }
        titleColor?.let { tvTitle.setTextColor(it) }
        titleGravity?.let { tvTitle.gravity = it }
        titleMaxLines?.let { tvTitle.maxLines = it }
        return true
    }
}
