package com.bytedance.dreamina.agreement

/**
 * The style types of a legacy style reference. Each value is its own name.
 */
enum class TMAIGCStyleType(val value: String) {
    Customize("Customize"),
}
