/*
 * Serializable description of one viewer page: media URLs, target size, index, background color
 * and a video flag.
 */
package com.bytedance.dreamina.ui.photo

import java.io.Serializable

data class PhotoViewPageData(
    val imageUrl: String? = "",
    val targetHeight: Int = 0,
    val targetWidth: Int = 0,
    val index: Int = 0,
    val bgColor: Int = 0,
    val isVideo: Boolean = false,
    val videoUrl: String? = ""
) : Serializable
