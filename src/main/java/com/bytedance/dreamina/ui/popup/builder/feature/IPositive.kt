package com.bytedance.dreamina.ui.popup.builder.feature

import android.content.res.ColorStateList
import android.widget.TextView

/**
 * A popup's positive button, shown when it has a text; text set directly wins over
 * positiveTextResId. The dialog's onPositiveClick and the bottom sheet's positiveCallback come
 * back through positiveInterceptor, and without one the popup's click listener decides.
 */
interface IPositive<T> {
    val showPositive: Boolean get() = true
    val positiveText: CharSequence? get() = null
    val positiveTextResId: Int get() = 0
    val positiveTextSize: Float? get() = null
    val positiveTextColor: Int? get() = null
    val positiveButtonColor: Int? get() = null
    val onPositiveClick: (() -> Boolean)? get() = null
    val positiveCallback: (() -> Boolean)? get() = onPositiveClick

    fun positiveInterceptor(): (() -> Boolean)? = positiveCallback

    fun bindPositive(btnPositive: TextView, onClick: (TextView) -> Unit): Boolean {
        val text = positiveText
            ?: positiveTextResId.takeIf { it != 0 }?.let { btnPositive.context.getString(it) }
        if (!showPositive || text.isNullOrEmpty()) {
            btnPositive.visibility = android.view.View.GONE
            return false
        }
        btnPositive.visibility = android.view.View.VISIBLE
        btnPositive.text = text
        positiveTextSize?.let { btnPositive.textSize = it }
        positiveTextColor?.let { btnPositive.setTextColor(it) }
        positiveButtonColor?.let { btnPositive.backgroundTintList = ColorStateList.valueOf(it) }
        btnPositive.setOnClickListener { onClick(btnPositive) }
        return true
    }
}
