package com.bytedance.dreamina.agreement

/**
 * The store a draft's resource is kept in, as the resources of a record name it (their platform).
 * Each value is its number.
 */
enum class DAResourcePlatformType(val value: Int) {
    default(0),
}
