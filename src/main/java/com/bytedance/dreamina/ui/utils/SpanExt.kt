package com.bytedance.dreamina.ui.utils

import android.text.Spannable
import android.text.Spanned

/** Sets [span] over the whole text. */
fun Spannable.applySpan(span: Any) {
    setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
