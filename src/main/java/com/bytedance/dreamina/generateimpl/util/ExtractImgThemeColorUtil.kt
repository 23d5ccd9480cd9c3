/*
 * Loads an image at a small size through the shared Coil loader and averages its pixels off the
 * main thread into one opaque ARGB colour; an empty URL, a failed load or an empty bitmap yields
 * null.
 */
package com.bytedance.dreamina.generateimpl.util

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The theme colour of an image: the average of its pixels, opaque. */
object ExtractImgThemeColorUtil {

    suspend fun extractThemeColor(context: Context, imageUrl: String): Int? {
        if (imageUrl.isEmpty()) return null
        // Size 32 keeps the pixel count small, and hardware bitmaps are turned off because their
        // pixels cannot be read with getPixels.
        val request = ImageRequest.Builder(context).data(imageUrl).size(32).allowHardware(false).build()
        val result = SingletonImageLoader.get(context).execute(request) as? SuccessResult ?: return null
        return withContext(Dispatchers.Default) { averageColor(result.image.toBitmap()) }
    }

    private fun averageColor(bitmap: Bitmap): Int? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        if (pixels.isEmpty()) return null
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var r = 0L; var g = 0L; var b = 0L
        // Alpha is ignored, and each channel sums in a Long before it is divided by the pixel
        // count, so red values 255 and 0 average to 127.
        pixels.forEach { r += (it shr 16) and 0xFF; g += (it shr 8) and 0xFF; b += it and 0xFF }
        val n = pixels.size
        return (0xFF shl 24) or ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
    }
}
