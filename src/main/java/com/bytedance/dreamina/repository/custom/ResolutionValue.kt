package com.bytedance.dreamina.repository.custom

/** A cover size by its width in pixels, the key of a cover url map. */
enum class ResolutionValue(val value: Int) {
    RES_360(360),
}
