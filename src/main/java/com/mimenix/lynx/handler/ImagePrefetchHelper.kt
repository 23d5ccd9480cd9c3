package com.mimenix.lynx.handler

import android.net.Uri
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.lynx.react.bridge.ReadableMap

/**
 * Fetches a page's image into Fresco's disk cache ahead of its use.
 */
class ImagePrefetchHelper {
    fun prefetch(uri: String, callerContext: Any, options: ReadableMap?): DataSource<Void> =
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(uri)), callerContext)

    /** Drops the prefetched images from memory. */
    fun clear() {
        Fresco.getImagePipeline().clearMemoryCaches()
    }
}
