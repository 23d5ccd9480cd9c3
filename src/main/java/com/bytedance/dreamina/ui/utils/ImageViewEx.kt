/*
 * Holds bitmap helpers and functions that give an ImageView a rounded-corner drawable.
 * loadWithRadius fetches a bitmap off the main thread, then takes its radius from either a fixed
 * width or the view's size. Both routes go through calcCorner, which rescales the requested radius
 * by a power-of-two ratio between target and bitmap size. getRoundRectBitmap then wraps the
 * bitmap.
 */
package com.bytedance.dreamina.ui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import kotlin.math.log2
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "ImageViewEx"

/**
 * Returns an immutable copy. It returns null for a null receiver, for a bitmap with no config
 * (through a non-local return), or when copy throws, which is logged.
 */
fun Bitmap?.safeCopyBitmap(): Bitmap? {
    this ?: return null
    return runCatching {
        copy(config ?: return null, false)
    }.onFailure {
        BLog.error(TAG, "safeCopyBitmap err: ${it.message}")
    }.getOrNull()
}

/**
 * The isRecycled check makes repeated calls harmless.
 */
suspend fun Bitmap?.recycleOnMain() {
    this ?: return
    withContext(Dispatchers.Main) {
        if (!isRecycled) {
            recycle()
        }
    }
}

/**
 * Passing ratioBaseWidth keeps the zero height's factor from replacing sx, so only width decides
 * the ratio.
 */
fun calcCornerForSize(expectRadiusPx: Float, rawBitmap: Bitmap, originWidth: Float): Float {
    return calcCorner(
        expectRadiusPx = expectRadiusPx,
        rawBitmap = rawBitmap,
        originWidth = originWidth,
        originHeight = 0f,
        ratioBaseWidth = true
    )
}

/**
 * A view not yet laid out has width 0, which calcCorner turns into the radius unchanged.
 */
fun calcCornerForView(expectRadiusPx: Float, rawBitmap: Bitmap, imageView: ImageView): Float {
    return calcCorner(
        expectRadiusPx,
        rawBitmap,
        imageView.width.toFloat(),
        imageView.height.toFloat()
    )
}

fun setRoundedBitmapToView(imageView: ImageView?, expectRadiusPx: Float, bitmap: Bitmap) {
    imageView ?: return
    val radius = calcCornerForView(expectRadiusPx, bitmap, imageView)
    imageView.setImageDrawable(getRoundRectBitmap(ModuleCommon.getApplication().resources, bitmap, radius))
}

fun setRoundedBitmapFixedSize(
    imageView: ImageView?,
    expectRadiusPx: Float,
    bitmap: Bitmap,
    originWidth: Float
) {
    imageView ?: return
    val radius = calcCornerForSize(expectRadiusPx, bitmap, originWidth)
    imageView.setImageDrawable(getRoundRectBitmap(ModuleCommon.getApplication().resources, bitmap, radius))
}


fun getRoundRectBitmap(resources: Resources, bitmap: Bitmap, radius: Float): RoundedBitmapDrawable {
    BLog.debug(TAG, "getRoundRectBitmap bitmap: $bitmap, isRecycle: ${bitmap.isRecycled} radius: $radius")
    val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
        resources,
        bitmap
    )
    roundedBitmapDrawable.cornerRadius = radius
    return roundedBitmapDrawable
}

fun calcCorner(
    expectRadiusPx: Float,
    rawBitmap: Bitmap,
    originWidth: Float,
    originHeight: Float,
    ratioBaseWidth: Boolean = false,
): Float {
    val bitmapWidth = rawBitmap.width
    val bitmapHeight = rawBitmap.height
    //计算出压缩比例
    var sx = originWidth / bitmapWidth
    val sy = originHeight / bitmapHeight
    if (!ratioBaseWidth && sx > sy) {
        sx = sy
    }
    val ratio: Int
    val calcCorner: Float
    if (sx < 1 && sx > 0) { // target size smaller than the bitmap
        // Shrinking multiplies the radius: 300 over 1000 gives 0.3, inverted 3.33, truncated 3,
        // next power 4, so the radius is times 4.
        sx = 1 / sx
        ratio = sx.toInt().nearestPowerOfTwo()
        calcCorner = ratio * expectRadiusPx
    } else {
        BLog.debug(TAG, "ratio raw: $sx, ratioInt: ${sx.roundToInt()}")
        ratio = sx.roundToInt().nearestPowerOfTwo()
        // Enlarging divides by log2 of the power: 2.6 rounds to 3, becomes 4, and halves the
        // radius. 1.0 becomes 2, and 0 becomes 1, where the 1.0 floor avoids dividing by zero.
        calcCorner = (expectRadiusPx / log2(ratio.toDouble()).coerceAtLeast(1.0)).toFloat()
    }
    BLog.debug(
        TAG,
        "expectRadiusPx: $expectRadiusPx , ratio: $sx, mostNear2: $ratio, calcCorner: $calcCorner \n" +
                " imageWidth: $originWidth, imageHeight: $originHeight, bitmapWidth: $bitmapWidth, bitmapHeight: $bitmapHeight"
    )
    return calcCorner
}

// Smallest power of two strictly greater than this value
fun Int.nearestPowerOfTwo(): Int {
    var shift = 0
    while (true) {
        val power = 1 shl shift
        if (power > this) {
            return power
        }
        shift++
    }
}

suspend fun loadWithRadius(
    v: ImageView?,
    context: Context?,
    url: String?,
    radius: Float,
    imageSize: Float,
    fixedSize: Boolean
) {
    v ?: return
    // A null url is sent as an empty string and a null context falls back to the view's; the
    // drawable is set back on the caller's dispatcher.
    val bitmapResult = withContext(Dispatchers.IO) {
        glideImageLoader().loadBitmap(context ?: v.context, url.orEmpty(), 0, 0)
    }
    if (bitmapResult.isSuccess) {
        val bitmap = bitmapResult.getOrThrow()
        if (fixedSize) {
            setRoundedBitmapFixedSize(v, radius, bitmap, imageSize)
        } else {
            setRoundedBitmapToView(v, radius, bitmap)
        }
    } else if (bitmapResult.isFailure) {
        // A failed load clears the view's current image.
        v.setImageDrawable(null)
    }
}
