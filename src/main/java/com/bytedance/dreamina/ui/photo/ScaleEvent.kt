/*
 * Sealed set of fling, translate and scale gesture events, each carrying the url of the image it
 * targets. Being sealed, a when over ScaleEvent can cover every case without an else branch.
 */
package com.bytedance.dreamina.ui.photo

sealed class ScaleEvent(open val url: String) {
    data class OnHandleFling(override val url: String, val velocityX: Float, val velocityY: Float) :
        ScaleEvent(url)

    data class OnHandleTranslate(
        override val url: String,
        val distanceX: Float,
        val distanceY: Float
    ) : ScaleEvent(url)

    data class OnScaleBegin(override val url: String) : ScaleEvent(url)

    data class OnScale(
        override val url: String,
        val factor: Float,
        val focusX: Float,
        val focusY: Float
    ) : ScaleEvent(url)

    data class OnScaleEnd(override val url: String) : ScaleEvent(url)
}
