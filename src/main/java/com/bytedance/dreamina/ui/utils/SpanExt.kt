package com.bytedance.dreamina.ui.utils

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Size
import com.bytedance.dreamina.ui.textview.VerticalImageSpan

/** Sets [span] over the whole text. */
fun Spannable.applySpan(span: Any) {
    setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Appends one placeholder character carrying [span]. */
fun appendSpan(builder: SpannableStringBuilder, span: Any): SpannableStringBuilder =
    builder.append(" ", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/** Appends [drawable] at [size], centred on the text line. */
fun appendImage(builder: SpannableStringBuilder, drawable: Drawable, size: Size): SpannableStringBuilder {
    drawable.setBounds(0, 0, size.width, size.height)
    return appendSpan(builder, VerticalImageSpan(drawable))
}
