package com.bytedance.dreamina.ui.popup.builder.feature

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.dreamina.ui.utils.ViewUtils

/**
 * A popup's message, shown when it has a text; text set directly wins over contentResId. The
 * bottom sheet names the switch showContent and the text contentText. Clickable content lets its
 * links take taps.
 */
interface IContent<T> {
    val showContent: Boolean get() = true
    val contentResId: Int get() = 0
    val content: CharSequence? get() = null
    val contentText: CharSequence? get() = content
    val contentColor: Int? get() = null
    val contentColorRes: Int? get() = null
    val contentTextSize: Float? get() = null
    val contentMaxLines: Int? get() = null
    val contentGravity: Int? get() = null
    val contentLineSpacing: Int? get() = null
    val contentMarginTop: Int get() = 0
    val contentClickable: Boolean get() = false

    /**
     * Whether content that wraps past four lines may turn to the start: only when no gravity was
     * asked for. A builder posts that check on the view.
     */
    fun alignLeftIfMultiline(tvContent: TextView): Boolean = contentGravity == null

    fun bindContent(tvContent: TextView): Boolean {
        val text = contentText
            ?: contentResId.takeIf { it != 0 }?.let { tvContent.context.getString(it) }
        if (!showContent || text.isNullOrEmpty()) {
            tvContent.visibility = android.view.View.GONE
            return false
        }
        tvContent.visibility = android.view.View.VISIBLE
        tvContent.text = text
        contentColor?.let { tvContent.setTextColor(it) }
            ?: contentColorRes?.let { tvContent.setTextColor(ContextCompat.getColor(tvContent.context, it)) }
        contentTextSize?.let { tvContent.textSize = it }
        contentMaxLines?.let { tvContent.maxLines = it }
        contentGravity?.let { tvContent.gravity = it }
        contentLineSpacing?.let { tvContent.setLineSpacing(it.toFloat(), 1f) }
        if (contentMarginTop > 0) ViewUtils.updateTopMargin(tvContent, contentMarginTop)
        if (contentClickable) tvContent.movementMethod = LinkMovementMethod.getInstance()
        alignLeftIfMultiline(tvContent)
        return true
    }
}
