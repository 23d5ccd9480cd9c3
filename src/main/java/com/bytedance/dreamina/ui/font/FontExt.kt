package com.bytedance.dreamina.ui.font

import android.graphics.Typeface
import android.widget.TextView
import com.bytedance.dreamina.utils.log.BLog

/**
 * Sets the typeface from a font file in the app's assets; a missing file keeps the current one.
 */
fun setFont(textView: TextView, assetPath: String) {
    try {
        textView.typeface = Typeface.createFromAsset(textView.context.assets, assetPath)
    } catch (e: RuntimeException) {
        BLog.error("FontExt", "font $assetPath not loaded", e)
    }
}
