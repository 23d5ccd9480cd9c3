package com.bytedance.dreamina.agreement

/**
 * The kinds of a common asset that a draft's resources carry. Each value is its own name.
 */
enum class DACommonAssetType(val value: String) {
    Style("Style"),
}
