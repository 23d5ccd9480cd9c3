@file:JvmName("DebugUtils")

package com.mimenix.lynx.kit.debug.util

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import com.mimenix.lynx.kit.YxLynxModule

/** Marks [start]..[end] of [builder] with a background [color]; out-of-range marks are skipped. */
fun highlight(builder: SpannableStringBuilder, start: Int, end: Int, color: Int): SpannableStringBuilder {
    if (start in 0..end && end <= builder.length) {
        builder.setSpan(BackgroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return builder
}

/** Copies through the host, the same way the page's app.copyToClipboard does. */
fun copyToClipboard(text: String) {
    YxLynxModule.ctx.commonBridgeProcessor.initLynxContext(text)
}

fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
