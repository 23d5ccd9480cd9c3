package com.bytedance.dreamina.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a local image for the on-device detectors. */
object ImageBitmapLoader {
    /** The decoded image and its size; null and Size(0, 0) when it can't be read. */
    suspend fun loadBitmapAndSize(path: String): Pair<Bitmap?, Size> = withContext(Dispatchers.IO) {
        val bitmap = runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
        bitmap to (if (bitmap == null) Size(0, 0) else Size(bitmap.width, bitmap.height))
    }
}
