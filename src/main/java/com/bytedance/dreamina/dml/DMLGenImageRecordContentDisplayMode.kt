package com.bytedance.dreamina.dml

/** How an image record's results are laid out in its card: one image, or a grid of 2 or 4 columns. */
enum class DMLGenImageRecordContentDisplayMode {
    Single,
    SingleSpan2,
    MultiSpan2,
    MultiSpan4,
}
