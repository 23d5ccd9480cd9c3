package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.repository.custom.ResolutionLevel

/**
 * 按高度解析封面 URL：取不小于 [height] 的最小档位，没有则取最大档位；
 * 无映射或解析失败时回退到 [VideoItem.coverUrl]。
 */
fun VideoItem.resolveCoverUrlByHeight(height: Int): String {
    if (coverUrlMap == null) return coverUrl
    val directKey = height.toString()
    coverUrlMap[directKey]

    // A non-numeric key makes toInt throw, so the whole lookup falls back to coverUrl.
    return runCatching {
        val sortedMap = coverUrlMap
            .mapKeys { it.key.toInt() }
            .toSortedMap()
        // With keys 360, 720 and 1080, height 500 picks 720 and height 2000 picks 1080.
        val targetKey = sortedMap.entries.firstOrNull { it.key >= height }?.key
            ?: sortedMap.entries.lastOrNull()?.key
        targetKey?.toString()?.let { coverUrlMap[it] } ?: coverUrl
    }.getOrElse { coverUrl }
}

/**
 * 按画质档位解析封面 URL。
 */
fun VideoItem.resolveCoverUrlByLevel(resolutionLevel: ResolutionLevel): String {
    return runCatching {
        val map = coverUrlMap ?: return@runCatching coverUrl
        val sorted = map.mapKeys { it.key.toInt() }.toSortedMap()
        if (sorted.isEmpty()) return@runCatching coverUrl

        val targetHeight = when (resolutionLevel) {
            ResolutionLevel.LOW -> sorted.firstKey()
            ResolutionLevel.HIGH -> sorted.lastKey()
            ResolutionLevel.MEDIUM -> {
                val keys = sorted.keys.toList()
                // With an even key count this takes the upper middle, e.g. index 2 of four keys.
                keys[keys.size / 2]
            }
        }
        resolveCoverUrlByHeight(targetHeight)
    }.getOrElse { coverUrl }
}
