package com.bytedance.dreamina.agreement

/**
 * Each value is its own name.
 */
enum class DAVideoGenerateType(val value: String) {
    genVideo("genVideo"),
    lipSync("lipSync"),
}
