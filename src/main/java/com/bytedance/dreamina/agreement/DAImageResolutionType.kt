package com.bytedance.dreamina.agreement

/**
 * The image resolutions of a draft. Each value is its own name.
 */
enum class DAImageResolutionType(val value: String) {
    ImageResolutionType_1k("ImageResolutionType_1k"),
    ImageResolutionType_2k("ImageResolutionType_2k"),
    ImageResolutionType_4k("ImageResolutionType_4k"),
}

object DAImageResolutionTypeUtils {
    /** The resolution whose value is the given string; null for an unknown or missing one. */
    fun fromString(value: String?): DAImageResolutionType? =
        DAImageResolutionType.values().firstOrNull { it.value == value }
}
