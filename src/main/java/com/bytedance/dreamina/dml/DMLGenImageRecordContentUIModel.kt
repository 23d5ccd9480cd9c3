package com.bytedance.dreamina.dml

/**
 * What an image record's card shows in its content area: how its images are laid out and how many
 * tiles it holds while the images are still being made.
 */
class DMLGenImageRecordContentUIModel(
    val displayMode: DMLGenImageRecordContentDisplayMode? = null,
    val imageCount: Int = 0,
)
