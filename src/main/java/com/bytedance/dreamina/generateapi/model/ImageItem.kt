/*
 * Holds one generated image's ids, cover and large-image URLs with the large image's size, and
 * extra string fields. failedCode defaults to 0. pickCoverUrlByLongestSide maps a longest-side
 * length to a cover URL, or to null.
 */
package com.bytedance.dreamina.generateapi.model

import java.io.Serializable

data class ImageItem(
    val id: String? = null,
    val effectId: String? = null,
    val requestId: String? = null,
    val generateId: String? = null,
    val coverUrl: String? = null,
    val coverUrlMap: Map<String, String>? = emptyMap(),
    val pickCoverUrlByLongestSide: ((Int) -> String?)? = null,
    val largeImageUrl: String? = null,
    val largeImageUri: String? = null,
    val largeImageWidth: Int? = null,
    val largeImageHeight: Int? = null,
    val webExtra: String? = null,
    val format: String? = null,
    val failedCode: Int = 0,
    val abTags: String? = null,
    val scheduleConf: String? = null
) : Serializable {}
