package com.bytedance.dreamina.generateimpl.record.content.image

/** The corner radii, in pixels, of one image in a record card. */
data class ItemRadius(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float,
)
