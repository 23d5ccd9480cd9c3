package com.bytedance.dreamina.generateimpl.record.content.image

/** One result slot of the continue-generate chooser: its index in the record and its square size in pixels. */
data class MultiImageChooseEntity(
    val index: Int,
    val size: Int,
)
