package com.bytedance.dreamina.agreement

/**
 * The platform an item comes from; read only through values(), so it has no entries yet.
 */
enum class CommonItemPlatform(val value: String)
