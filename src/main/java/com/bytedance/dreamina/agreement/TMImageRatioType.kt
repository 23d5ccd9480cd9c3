package com.bytedance.dreamina.agreement

/**
 * The image ratios of legacy image metadata. Each value is its own name.
 */
enum class TMImageRatioType(val value: String) {
    ImageRatioType_11("ImageRatioType_11"),
    ImageRatioType_43("ImageRatioType_43"),
    ImageRatioType_169("ImageRatioType_169"),
    ImageRatioType_916("ImageRatioType_916"),
    ImageRatioType_34("ImageRatioType_34"),
    ImageRatioType_32("ImageRatioType_32"),
    ImageRatioType_23("ImageRatioType_23"),
    ImageRatioType_219("ImageRatioType_219"),
}
