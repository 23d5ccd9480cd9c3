package com.bytedance.dreamina.ui.fresco

import android.content.Context
import android.graphics.Bitmap
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import com.bytedance.dreamina.utils.base.ModuleCommon

/** The app's shared image loader. */
fun glideImageLoader(): ImageLoader = SingletonImageLoader.get(ModuleCommon.getApplication())

/**
 * Loads [url] (a remote address or a local file) into a bitmap, scaled to [width] x [height] when
 * both are above 0.
 */
suspend fun ImageLoader.loadBitmap(
    context: Context,
    url: String,
    width: Int = 0,
    height: Int = 0
): Result<Bitmap> {
    val request = ImageRequest.Builder(context).data(url).apply {
        if (width > 0 && height > 0) size(width, height)
    }.build()
    return when (val result = execute(request)) {
        is SuccessResult -> Result.success(result.image.toBitmap())
        is ErrorResult -> Result.failure(result.throwable)
    }
}

/** Starts loading [url] into the loader's caches, so that a later load shows it at once. */
fun ImageLoader.preload(context: Context, url: String) {
    enqueue(ImageRequest.Builder(context).data(url).build())
}
