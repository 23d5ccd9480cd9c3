package com.bytedance.dreamina.dml

/**
 * Tells a generate type's kind: the types whose records hold images and those whose records hold
 * videos, as AIFeatureProviderManager routes them to the image and video features.
 */
object AigcGenTypeHelper {
    /** Text to image, the paintings (inpaint and the like), blend, HD and the image AI effect. */
    private val imageGenTypes = setOf(1, 7, 9, 12, 13, 27, 30)

    /** Text/image to video, lip-sync, video template, the video AI effect and the video effects. */
    private val videoGenTypes = setOf(10, 24, 29, 31, 32, 33)

    fun isImageGenType(type: Int?): Boolean = type in imageGenTypes

    fun isVideoType(type: Int?): Boolean = type in videoGenTypes
}
