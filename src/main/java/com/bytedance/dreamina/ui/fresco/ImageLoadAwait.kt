package com.bytedance.dreamina.ui.fresco

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.bytedance.dreamina.utils.base.ModuleCommon

/**
 * Loads [url] through the app's image loader and waits for it: where the image came from
 * ("memory_cache", "memory", "disk", "network"), or "none" when it could not be loaded.
 */
suspend fun awaitImageLoad(url: String): String {
    val request = ImageRequest.Builder(ModuleCommon.getApplication()).data(url).build()
    return when (val result = glideImageLoader().execute(request)) {
        is SuccessResult -> result.dataSource.name.lowercase()
        is ErrorResult -> "none"
    }
}
