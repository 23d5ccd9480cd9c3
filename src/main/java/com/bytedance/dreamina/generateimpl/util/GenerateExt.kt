/*
 * Extension helpers for generation code: log-tag prefixes, turning a commerce request into a
 * benefit resource, image aspect ratio, and picking a cover URL from an image's width-keyed cover
 * map. findCoverUrlForLevel turns a resolution level into a target width taken from the sorted map
 * keys and passes it to findCoverUrl. findCoverUrl tries an exact key, then the smallest larger
 * width, then the largest. toVideoFrameItem and getImageUrl both use that path, and every lookup
 * falls back to imageUrl, or an empty string, when the map is missing or unusable.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.bytedance.dreamina.utils.ext.isValid
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

fun String.addGeneratePrefix(): String {
    return "[Generate]$this"
}

fun String.addImageEffectPrefix(): String {
    return "[ImageEffect]$this"
}

/**
 * Returns null rather than a partial resource when resourceId or benefitType is missing; the early
 * return fires inside the argument list, so no BenefitResource is built.
 */
fun CommerceReqInfo.toBenefitResource(): BenefitResource? {
    return BenefitResource(
        ResourceType.AI_FEATURE,
        resourceId ?: return null,
        benefitType ?: return null
    )
}

/**
 * A missing or non-positive width or height gives 1.0; for example, 1920x1080 gives about 1.78.
 */
fun DreaminaImageInfo.aspectRatio(): Double {
    val width = this.imageWidth ?: 0
    val height = this.imageHeight ?: 0
    return if (width > 0 && height > 0) {
        width.toDouble() / height.toDouble()
    } else {
        // unknown, return square as default
        return 1.0
    }
}

/**
 * A null uri returns the same instance; otherwise a copy changes only imageInfo.imageUri.
 */
fun VideoFrameItem.withImageUri(uri: String?): VideoFrameItem {
    return if (uri != null) {
        this.copy(imageInfo = imageInfo.copy(imageUri = uri))
    } else {
        this
    }
}


fun DreaminaImageInfo.findCoverUrl(targetWidth: Int): String {
    val defaultUrl = this.imageUrl ?: ""
    val coverUrlMap = this.coverUrlMap ?: return defaultUrl

    // 优先精确匹配
    coverUrlMap[targetWidth.toString()]?.let { return it }

    // 匹配最接近的更大尺寸，如果没有更大的则取最大的
    return try {
        // Keys are parsed as integers so widths sort numerically ("720" before "1080"); a key that
        // is not a number throws, and the catch returns defaultUrl.
        val sortedMap = coverUrlMap.entries
            .associate { it.key.toInt() to it.value }
            .entries
            .sortedBy { it.key }

        // With keys 360, 720 and 1080, target 800 picks 1080 and target 2000 also picks 1080 as
        // the largest; an empty map gives null and so defaultUrl.
        val candidate = sortedMap.firstOrNull { it.key >= targetWidth }
            ?: sortedMap.lastOrNull()

        // The chosen width is turned back into a string to read the original map, so a key written
        // with leading zeros misses and yields defaultUrl.
        candidate?.key?.toString()?.let { coverUrlMap[it] } ?: defaultUrl
    } catch (_: Throwable) {
        defaultUrl
    }
}

/**
 * 根据分辨率等级查找封面图 URL
 * @param resolutionLevel 目标分辨率等级
 * @return 对应的封面图 URL，找不到时降级到原图
 */
fun DreaminaImageInfo.findCoverUrlForLevel(resolutionLevel: ResolutionLevel): String {
    val defaultUrl = this.imageUrl ?: ""

    return try {
        val coverUrlMap = this.coverUrlMap ?: return defaultUrl

        // 将 coverUrlMap 的 key 转为 Int 类型，并按 key 升序排列
        val sortedMap = coverUrlMap.entries
            .associate { it.key.toInt() to it.value }
            .entries
            .sortedBy { it.key }

        // 根据分辨率等级选择目标宽度
        val targetWidth = when (resolutionLevel) {
            // An empty cover map makes first() throw NoSuchElementException, which the catch turns
            // into the original image URL.
            ResolutionLevel.LOW -> sortedMap.first().key
            // MEDIUM takes the key at index size/2: widths 360, 720 and 1080 give 720; with four
            // widths it takes the third.
            ResolutionLevel.MEDIUM -> sortedMap.getOrNull(sortedMap.size / 2)?.key
                ?: sortedMap.first().key
            ResolutionLevel.HIGH -> sortedMap.last().key
        }

        // 使用现有的 findCoverUrl 方法查找
        findCoverUrl(targetWidth)
    } catch (_: Throwable) {
        // 出现异常时降级到原图
        defaultUrl
    }
}

fun DreaminaImageInfo.toVideoFrameItem(
    checked: Boolean = false,
    lock: Boolean = false,
): VideoFrameItem {
    // coverUrl is set only when the largest-width URL passes isValid; otherwise it is null.
    return VideoFrameItem(
        imageInfo = this,
        checked = checked,
        lock = lock,
        coverUrl = findCoverUrlForLevel(ResolutionLevel.HIGH).takeIf { it.isValid() }
    )
}

/**
 * This is the same lookup as findCoverUrlForLevel, so it falls back to imageUrl or an empty string
 * rather than returning null.
 */
fun DreaminaImageInfo.getImageUrl(resolutionLevel: ResolutionLevel): String? = findCoverUrlForLevel(resolutionLevel)
