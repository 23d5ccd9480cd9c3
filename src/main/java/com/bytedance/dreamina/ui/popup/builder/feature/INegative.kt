package com.bytedance.dreamina.ui.popup.builder.feature

import android.content.res.ColorStateList
import android.widget.TextView

/**
 * A popup's negative button, shown when it has a text. Text set directly wins over
 * negativeTextResId. The action sheet's negativeAction decides whether a tap closes it; the
 * dialog's onNegativeClick and the bottom sheet's beforeDismissCheck come back through
 * negativeInterceptor, and without one the popup's click listener decides.
 */
interface INegative<T> {
    val isShowNegative: Boolean get() = true
    val showNegative: Boolean get() = isShowNegative
    val negativeText: CharSequence? get() = null
    val negativeTextSize: Float? get() = null
    val negativeColor: Int? get() = null
    val negativeTextColor: Int? get() = negativeColor
    val negativeButtonColor: Int? get() = null
    val negativeTextResId: Int get() = 0
    val negativeAction: () -> Boolean get() = { true }
    val onNegativeClick: (() -> Boolean)? get() = null
    val beforeDismissCheck: (() -> Boolean)? get() = onNegativeClick

    fun negativeInterceptor(): (() -> Boolean)? = beforeDismissCheck

    fun bindNegative(btnNegative: TextView, onClick: (TextView) -> Unit): Boolean {
        val text = negativeText
            ?: negativeTextResId.takeIf { it != 0 }?.let { btnNegative.context.getString(it) }
        if (!showNegative || text.isNullOrEmpty()) {
            btnNegative.visibility = android.view.View.GONE
            return false
        }
        btnNegative.visibility = android.view.View.VISIBLE
        btnNegative.text = text
        negativeTextSize?.let { btnNegative.textSize = it }
        negativeTextColor?.let { btnNegative.setTextColor(it) }
        negativeButtonColor?.let { btnNegative.backgroundTintList = ColorStateList.valueOf(it) }
        btnNegative.setOnClickListener { onClick(btnNegative) }
        return true
    }
}
