package com.bytedance.dreamina.agreement

/**
 * The image generate types of a draft component. Each value is its own name.
 */
enum class DAImageGenerateType(val value: String) {
    generate("generate"),
    blend("blend"),
    painting("painting"),
    superResolution("superResolution"),
    normalHD("normalHD"),
    proHD("proHD"),
}
