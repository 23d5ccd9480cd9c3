package com.bytedance.dreamina.ui.popup.builder.feature

import android.widget.TextView

/**
 * A popup's negative button; negativeAction decides whether a tap closes it. Text set directly
 * wins over negativeTextResId.
 */
interface INegative<T> {
    var isShowNegative: Boolean
    var negativeText: CharSequence?
    var negativeTextSize: Float?
    var negativeColor: Int?
    var negativeTextResId: Int
    var negativeAction: () -> Boolean

    fun bindNegative(btnNegative: TextView, onClick: (TextView) -> Unit): Boolean {
        if (!isShowNegative) {
            btnNegative.visibility = android.view.View.GONE
            return false
        }
        btnNegative.visibility = android.view.View.VISIBLE
        btnNegative.text = negativeText ?: btnNegative.context.getString(negativeTextResId)
        negativeTextSize?.let { btnNegative.textSize = it }
        negativeColor?.let { btnNegative.setTextColor(it) }
        btnNegative.setOnClickListener { onClick(btnNegative) }
        return true
    }
}
