package com.bytedance.dreamina.agreement

/**
 * An image that a draft refers to: its url, size, uri and format.
 */
data class DAImageInfo(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val imageUri: String? = null,
    val format: String? = null,
)
