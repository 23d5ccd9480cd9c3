package com.bytedance.dreamina.ui.mediapicker

import android.graphics.Bitmap

/** The encodings that picked images are written in. */
object ImageConverter {
    /** [format] is the file extension; [bitmapCompressFormat] is how the bitmap is encoded. */
    enum class ImageFormat(val format: String, val bitmapCompressFormat: Bitmap.CompressFormat) {
        @Suppress("DEPRECATION")
        WEBP("webp", Bitmap.CompressFormat.WEBP),
    }
}
