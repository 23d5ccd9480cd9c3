package com.bytedance.dreamina.agreement

/**
 * The style types of a style reference. Each value is its own name.
 */
enum class DAImageStyleStyleType(val value: String) {
    Default("Default"),
    Customize("Customize"),
}
