package com.bytedance.dreamina.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/** Writing and turning bitmaps. */
object ImageUtil {
    /** Encodes [bitmap] to [path]; false when the file can't be written. */
    fun saveBitmap(bitmap: Bitmap, path: String, quality: Int, format: Bitmap.CompressFormat): Boolean {
        return runCatching {
            FileOutputStream(File(path)).use { bitmap.compress(format, quality, it) }
        }.getOrDefault(false)
    }

    /** Turns [bitmap] by [degrees] clockwise; 0 gives the bitmap itself. */
    fun rotateImageByOrientation(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
