package com.bytedance.dreamina.agreement

/**
 * Each value is its own name.
 */
enum class DALipSyncReferenceType(val value: String) {
    unknown("unknown"),
    video("video"),
    image("image"),
    aiVideo("aiVideo"),
}
