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
    YxLynxModule.ctx.commonBridgeProcessor.copyTextToClipboard(text)
}

fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The JSON object a text holds, or null when it holds none. */
fun String.parseJsonObject(): org.json.JSONObject? = runCatching { org.json.JSONObject(this) }.getOrNull()

/** Long texts such as urls keep their start and end around an ellipsis. */
fun String.shorten(max: Int = 60): String = if (length <= max) this else take(max / 2) + "…" + takeLast(max / 2)

/** Follows this live data, passing on its latest value once it has been still for [ms]. */
fun <T> androidx.lifecycle.LiveData<T>.debounce(ms: Long = 100L): androidx.lifecycle.LiveData<T> {
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    return androidx.lifecycle.MediatorLiveData<T>().also { out ->
        val emit = Runnable { out.value = value }
        out.addSource(this) {
            handler.removeCallbacks(emit)
            handler.postDelayed(emit, ms)
        }
    }
}
