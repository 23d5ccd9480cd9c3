package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.repository.custom.ResolutionLevel

/**
 * The image's URL at [level]: the smallest, middle or largest of its covers (keyed by width), the
 * large image itself for HIGH when it has one, the cover URL when there is no map.
 */
fun ImageItem.urlOf(level: ResolutionLevel): String? {
    if (level == ResolutionLevel.HIGH && largeImageUrl != null) return largeImageUrl
    val sorted = coverUrlMap?.entries?.mapNotNull { (key, url) -> key.toIntOrNull()?.let { it to url } }
        ?.sortedBy { it.first }
    if (sorted.isNullOrEmpty()) return coverUrl
    return when (level) {
        ResolutionLevel.LOW -> sorted.first().second
        ResolutionLevel.MEDIUM -> sorted[sorted.size / 2].second
        ResolutionLevel.HIGH -> sorted.last().second
    }
}
