package com.bytedance.dreamina.ui.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** Loads images into Fresco drawee views (Fresco must be initialized by the application). */
object FrescoImageLoader {

    /**
     * Shows [default] while [url] loads into [view], with [roundingRadius] px corners; an animated
     * image plays when [isAnimate]. A null url leaves the placeholder.
     */
    fun loadImage(
        url: String?,
        view: SimpleDraweeView,
        default: Int,
        isAnimate: Boolean,
        priorityShort: Boolean,
        roundingRadius: Int,
        onLoadFailed: () -> Unit,
        onLoadSuccess: () -> Unit
    ) {
        view.hierarchy.setPlaceholderImage(default)
        view.hierarchy.roundingParams = RoundingParams.fromCornersRadius(roundingRadius.toFloat())
        if (url == null) {
            view.controller = null
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setRequestPriority(if (priorityShort) Priority.HIGH else Priority.MEDIUM)
            .build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(view.controller)
            .setAutoPlayAnimations(isAnimate)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    onLoadSuccess()
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    onLoadFailed()
                }
            })
            .build()
    }

    /** Shows an already loaded [bitmap] in [view], in place of what it showed. */
    fun displayBitmap(bitmap: Bitmap, view: ImageView) {
        view.setImageBitmap(bitmap)
    }

    /** Fetches [url] into the disk cache, so that a later load shows it at once. */
    fun prefetch(context: Context, url: String?) {
        url ?: return
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(), context)
    }
}

fun getImageLoader(): FrescoImageLoader = FrescoImageLoader
