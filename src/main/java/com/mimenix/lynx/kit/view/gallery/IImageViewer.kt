package com.mimenix.lynx.kit.view.gallery

/**
 * The host's image viewer that the image-viewer element shows: its images, zoom and theme, and the
 * events it raises.
 */
interface IImageViewer {
    fun setItems(items: List<ImageItem>)

    fun setImageList(images: List<String>)

    fun setMinZoom(minZoom: Float)

    fun setMaxZoom(maxZoom: Float)

    fun setInitialIndex(index: Int)

    fun setLoadingTheme(theme: String)

    fun setRetriable(retriable: Boolean)

    fun setOnScaleListener(listener: (scale: Float) -> Unit)

    fun setOnSwitchListener(listener: (index: Int) -> Unit)

    fun setOnItemTapListener(listener: (index: Int, isImage: Boolean) -> Unit)

    fun setOnItemLoadListener(listener: (index: Int) -> Unit)

    fun setOnItemErrorListener(listener: (index: Int) -> Unit)

    fun setOnItemRetryListener(listener: (path: String, status: Double, index: Int) -> Unit)
}
