package com.bytedance.dreamina.agreement

/**
 * Where a resource of a draft comes from. Each value is its own name.
 */
enum class DAResourceSourceFrom(val value: String) {
    upload("upload"),
    produced("produced"),
}
