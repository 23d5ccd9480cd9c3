package com.lemon.lv.clipmonetize.wrapper

/**
 * Where a benefit check happens; value is the server's auth_type.
 */
enum class Scene(val value: String) {
    USE("use"),
    EXPORT("export"),
}
