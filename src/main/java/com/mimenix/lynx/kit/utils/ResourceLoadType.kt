package com.mimenix.lynx.kit.utils

/**
 * Where a loaded template was found: in memory, on the device, or fetched.
 */
enum class ResourceLoadType {
    MEMORIZE,
    LOCAL,
    REMOTE,
}
