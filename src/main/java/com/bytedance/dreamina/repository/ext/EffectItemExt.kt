/*
 * Reads a streamed EffectItem through extension properties and functions. They classify it by
 * effect type and generate type, and check it against the client's supported features and generate
 * types. They parse its draft on the IO dispatcher and pick cover images and videos from maps
 * keyed by resolution. Most members walk nullable fields and return null, false or an empty string
 * when any link is missing. Cover choice ends in pickCoverUrl, and video choice follows fixed
 * resolution orders; no member keeps state.
 */
package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.agreement.DAAIEffectBaseComponent
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.dml.AigcSupportGenTypeHelper
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.repository.custom.AigcFlowCompareFeatureResult
import com.bytedance.dreamina.repository.custom.AigcFlowSupportFeatures
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.bytedance.dreamina.repository.custom.ResolutionValue
import com.bytedance.dreamina.repository.custom.VideoResolutionValue
import com.bytedance.dreamina.utils.ext.safeToInt
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * EffectItem的扩展函数和辅助方法
 */

// ==================== Video 相关扩展 ====================

/**
 * 判断 effectType 是否为 9 或 109
 */
val EffectItem.effectType9Of109
    get() = this.commonAttr?.effectType?.toInt() == 9 || this.commonAttr?.effectType?.toInt() == 109

/**
 * effectType is converted with toInt before comparing, so a null commonAttr or effectType gives
 * false rather than throwing.
 */
val EffectItem.isEffectType109
    get() = this.commonAttr?.effectType?.toInt() == 109

val EffectItem.isEffectType53
    get() = this.commonAttr?.effectType?.toInt() == 53

/**
 * 判断是否有 AI 效果数据，effectType 为 109 时以 collection 中对应下标的子项为依据
 */
inline fun EffectItem.hasAiEffectData(index: Int = 0): Boolean {
    // For type 109 the data sits in the collection's items; an index past the end of itemList
    // gives false through getOrNull, so hasAiEffectData(5) on a two-item collection is false.
    return if (this.isEffectType109) this.collection?.itemList?.getOrNull(index)?.aiEffect != null else this.aiEffect != null
}

// ==================== AIGCFlow/Draft 相关扩展 ====================

/**
 * 检查 AIGCFlow 是否有效
 */
fun EffectItem.isAigcFlowValid(): Boolean {
    // A missing aigcFlow counts as invalid.
    return this.aigcFlow?.isAigcFlowValid() ?: false
}

/**
 * 判断单效果是否是图片编辑类型
 */
val EffectItem.isImageEditGenerateType: Boolean
    get() {
        // isAigcGenerateType is consulted only when a generate type exists; a null type gives
        // false.
        val generateType = getAigcGenerateType()
        return generateType != null && isAigcGenerateType(generateType)
    }

/**
 * 判断单效果是否是配音类型
 */
val EffectItem.isAudioEffectGenerateType: Boolean
    get() = isAudioEffectGenerateType(this.aigcImageParams?.generateType)

/**
 * 生成类型是否为 29
 */
val EffectItem?.isGenerateType29: Boolean
    get() = this?.aigcImageParams?.generateType == 29

/**
 * 返回生成类型
 */
fun EffectItem.getAigcGenerateType(): Int? {
    return this.aigcImageParams?.generateType
}

/**
 * Whether this client cannot make the item: its generate type is one that no feature registers as
 * supported. A null item is not marked.
 */
fun EffectItem?.isOverseaUnsupported(): Boolean =
    this != null && !isSupportedGType

/**
 * 获取 commonAttr 中的 id，为空时返回空字符串
 */
val EffectItem.effectId: String
    get() = this.commonAttr?.id ?: ""

/**
 * 解析Draft字段（IO操作），如果AIGCDraft不合法，则返回 null
 */
suspend fun EffectItem.parseDraft(): DADraft? {
    // Parsing runs on the IO dispatcher, so callers on the main thread can await it. Missing draft
    // content yields null without logging. A DADraft constructor failure is logged and also yields
    // null.
    return withContext(Dispatchers.IO) {
        this@parseDraft.aigcDraft?.content?.let { content ->
            runCatching { DADraft(content) }.onFailure { e ->
                BLog.error("EffectItemExt", "convertDraft: error: ${e.message}")
            }.getOrNull()
        }
    }
}

/**
 * 判断 draft 的 minFeatures 是否包含不支持的特性
 */
val EffectItem.hasUnSupportFeature: Boolean
    get() {
        // With no draft content this is false. Otherwise DADraft is built on the calling thread,
        // and only a HasUnSupportFeatures result from compareFeatures makes it true.
        val minFeatures = this.aigcDraft?.content?.let { DADraft(it).minFeatures } ?: return false
        return AigcFlowSupportFeatures.compareFeatures(minFeatures) == AigcFlowCompareFeatureResult.HasUnSupportFeatures
    }

// ==================== Cover 相关扩展 ====================

/**
 * 按分辨率档位获取封面图 url，失败时返回 commonAttr.coverUrl
 * @param level 目前分为 低中高
 */
fun EffectItem.getCoverUrlByLevel(level: ResolutionLevel): String {
    // Returned both when coverUrlMap is missing and when any step below throws.
    val defCoverUrl = this.commonAttr?.coverUrl.orEmpty()
    try {
        val coverUrlMap = this.commonAttr?.coverUrlMap ?: return defCoverUrl

        // Keys are parsed to Int and sorted ascending, so list position follows resolution order.
        // A non-numeric key throws NumberFormatException, and an empty map makes first() or last()
        // throw; the catch below turns both into the default url.
        val resolutionMap =
            coverUrlMap.mapKeys { it.key.toInt() }
                .toSortedMap()
                .entries
                .toList()

        val coverCommonValue = when (level) {
            ResolutionLevel.LOW -> resolutionMap.first().key
            // MEDIUM takes index size / 2. Keys 360, 720, 1080 give index 1, which is 720. Keys
            // 360, 480, 720, 1080 give index 2, which is also 720.
            ResolutionLevel.MEDIUM -> resolutionMap[resolutionMap.size / 2].key
            ResolutionLevel.HIGH -> resolutionMap.last().key
        }
        // The chosen key comes from the map itself, so the lookup below normally hits its
        // exact-match branch.
        return getCoverUrlForResolution(coverCommonValue)
    } catch (e: Throwable) {
        return defCoverUrl
    }
}

fun EffectItem.getCoverUrlByResolution(resolutionValue: ResolutionValue): String {
    // The level's numeric value is used as the map key.
    return getCoverUrlForResolution(resolutionValue.value)
}

/**
 * 获取指定分辨率的封面图
 */
fun EffectItem.getCoverUrlForResolution(resolution: Int): String {
    val coverUrl = this.commonAttr?.coverUrl.orEmpty()
    return pickCoverUrl(coverUrl, this.commonAttr?.coverUrlMap, resolution)
}

/**
 * 从封面图表中选取封面：优先精确匹配分辨率，否则取不小于该分辨率的最小一档，
 * 再否则取最高一档；都没有或解析失败时返回 defaultCoverUrl
 */
fun pickCoverUrl(defaultCoverUrl: String, coverUrlMap: Map<String, String>?, resolution: Int): String {
    if (coverUrlMap == null) {
        return defaultCoverUrl
    }
    // The exact lookup comes before any parsing, so a map whose other keys are not numbers still
    // serves exact matches.
    val exactCoverUrl = coverUrlMap[resolution.toString()]
    if (exactCoverUrl != null) {
        return exactCoverUrl
    }
    return runCatching {
        // Keys are compared as numbers, so "1080" sorts after "720" instead of before it as a
        // string would.
        val sortedEntries = coverUrlMap.entries
            .associate { it.key.toInt() to it.value }
            .entries
            .sortedBy { it.key }
        // With keys 360, 720, 1080, a request for 500 picks 720. A request for 2000 finds no key
        // at or above it and falls back to the last entry, 1080.
        val entry = sortedEntries.firstOrNull { it.key >= resolution } ?: sortedEntries.lastOrNull()
        // A key that fails toInt throws inside runCatching, and getOrDefault then returns
        // defaultCoverUrl.
        entry?.let { coverUrlMap[it.key.toString()] } ?: defaultCoverUrl
    }.getOrDefault(defaultCoverUrl)
}

// ==================== Footage Image 相关扩展 ====================

/**
 * 获取第一张大图
 */
inline val EffectItem.largeImage: ImageInfo?
    get() = this.image?.largeImages?.firstOrNull()

inline val EffectItem.modelReqKey: String?
    get() = aigcImageParams?.text2videoParams?.modelReqKey

/**
 * 当前的生成模式是否能被目前支持的列表支持
 */
val EffectItem.isSupportedGType: Boolean
    get() = AigcSupportGenTypeHelper.isSupported(this.aigcImageParams?.generateType)

/**
 * 获取模型名称
 */
inline val EffectItem.modelName: String?
    get() {
        // The image model name wins. Then the video modelConfig is tried, and last the
        // videoModelConfig.
        val model = this.aigcImageParams?.text2imageParams?.modelConfig?.modelName
        if (model != null) {
            return model
        }

        val videoModel = this.aigcImageParams?.text2videoParams?.modelConfig?.modelName
        if (videoModel != null) {
            return videoModel
        }

        return this.aigcImageParams?.text2videoParams?.videoModelConfig?.modelName
    }

/**
 * 优先级为 1080 > 720 > origin > 480，都为空时取任意一个转码视频
 */
fun EffectItem.preferredVideo(): VideoInfo? {
    // 如果是 audio effect 类型，优先返回 AudioEffect 的 mergeInfo
    if (this.isAudioEffectGenerateType) {
        // defaultAudioIdx selects the result, and a missing index defaults to 0. For audio-effect
        // items the plain video field is never read, so an out-of-range index gives null.
        val defaultIndex = this.videoAudioEffect?.defaultAudioIdx ?: 0
        // Takes whichever transcoded entry comes first in the map's iteration order.
        return this.videoAudioEffect?.resultList?.getOrNull(defaultIndex)?.mixedVideo?.video?.transcodedVideo?.values?.firstOrNull()
    }
    // 普通流程
    return this.video?.transcodedVideo?.get(VideoResolutionValue.RES_1080.value)
        ?: this.video?.transcodedVideo?.get(VideoResolutionValue.RES_720.value)
        ?: this.video?.originVideo
        ?: this.video?.transcodedVideo?.get(VideoResolutionValue.RES_480.value)
        ?: this.video?.transcodedVideo?.values?.firstOrNull()
}

/**
 * Sharing prefers the smallest transcode: 480, then 720, then 1080, then origin. Unlike
 * preferredVideo, there is no any-entry fallback.
 */
fun EffectItem.shareVideoInfo(): VideoInfo? {
    return this.sharingInfo?.shareVideo?.transcodedVideo?.get(VideoResolutionValue.RES_480.value)
        ?: this.sharingInfo?.shareVideo?.transcodedVideo?.get(VideoResolutionValue.RES_720.value)
        ?: this.sharingInfo?.shareVideo?.transcodedVideo?.get(VideoResolutionValue.RES_1080.value)
        ?: this.sharingInfo?.shareVideo?.originVideo
}

/**
 * 获取最高分辨率的 VideoInfo
 * 优先级：
 * 1. transcodedVideo 中的 "origin"（如果存在）
 * 2. 在 transcodedVideo 中按数字大小排序（提取数字部分，从字符串开头提取连续数字），返回最高分辨率的 VideoInfo
 * 3. 如果没有找到，返回 video.originVideo
 *
 * 支持如 "720p", "1080p","480"等格式，自动提取数字部分进行比较
 */
fun EffectItem.getHighestResolutionVideo(): VideoInfo? {
    // An item without video gives null; the originVideo fallback applies only once video exists.
    val videoInfo = this.video ?: return null
    // A null or empty transcoded map falls back to originVideo, as does a map where no key yields
    // a number.
    val transcodedVideo = videoInfo.transcodedVideo ?: return videoInfo.originVideo

    if (transcodedVideo.isEmpty()) {
        return videoInfo.originVideo
    }

    // 优先返回 origin（如果存在）
    val originVideo = transcodedVideo["origin"]
    if (originVideo != null) {
        return originVideo
    }

    // 在 transcodedVideo 中按数字大小排序（提取数字部分，从字符串开头提取连续数字），返回最高分辨率的 VideoInfo
    var bestVideo: VideoInfo? = null
    var bestResolution = 0

    transcodedVideo.forEach { (resolutionKey, video) ->
        val numberPart = Regex("[0-9]*").find(resolutionKey)?.value
        val resolution = numberPart?.safeToInt()
        // The comparison is strict and starts from 0. A tie keeps the key seen first, and a parsed
        // value of 0 never wins.
        if (resolution != null && resolution > bestResolution) {
            bestResolution = resolution
            bestVideo = video
        }
    }

    // this.video is the same object as videoInfo here; originVideo is used when no key produced a
    // positive number.
    return bestVideo ?: this.video?.originVideo
}

/**
 * 判断是否包含 face_gan 能力
 */
fun EffectItem.hasFaceReplace(): Boolean {
    // A missing abilityList gives false.
    return this.aigcImageParams?.blendParams?.abilityList?.any { it.name == "face_gan" } ?: false
}

/**
 * 多图（存在 blendParams）或者存在首末帧场景
 */
fun EffectItem.hasMultipleImageOrFirstOrEndFrame(): Boolean {
    if (this.aigcImageParams?.blendParams != null) {
        return true
    }
    // 第一个 VideoGenInput 的 FirstFrameImage，EndFrameImage 是否存在
    val videoGenInput = this.aigcImageParams?.text2videoParams?.videoGenInputs?.firstOrNull()
    // && binds tighter than ||, so either frame on the first input is enough; later inputs are not
    // checked.
    if (videoGenInput != null && videoGenInput.firstFrameImage != null || videoGenInput != null && videoGenInput.endFrameImage != null) {
        return true
    }
    return false
}

/**
 * 判断当前的任务是不是已完成或者失败的状态
 */
fun EffectItem.isNotInProcessing(): Boolean {
    val hasAiEffectData = this.hasAiEffectData()
    // With AI-effect data only status 102 counts as in progress; otherwise both 102 and 103 do.
    val statusList = if (hasAiEffectData) listOf(102) else listOf(102, 103)
    // The status source mirrors hasAiEffectData at index 0. A missing status returns true, so the
    // item is treated as not processing.
    val effectStatus =
        if (hasAiEffectData) (if (this.isEffectType109) this.collection?.itemList?.getOrNull(0)?.aiEffect?.status else this.aiEffect?.status) ?: return true else this.commonAttr?.status ?: return true

    // Example: aiEffect status 103 is not in [102], so the result is true. The same 103 from
    // commonAttr is in [102, 103], so the result is false.
    return !statusList.contains(effectStatus.toInt())
}

inline val EffectItem.publicVideoVisible: Boolean
    get() {
        // Hidden reference images hide the public video whatever publishOpt says.
        if (this.aigcImageParams?.hideRefImages == true) {
            return false
        }

        // Only an explicit false hides it; a null publishOpt or flag leaves the video visible.
        if (this.aigcImageParams?.publishOpt?.publicUserVideo == false) {
            return false
        }

        return true
    }

/** The first generated item of the record, whose parameters stand for the whole record. */
fun AigcData.toEffectItem(): EffectItem? = itemList?.firstOrNull()

/** The AI-effect component of the draft, when its main component is one. */
fun DADraft.aiEffectBaseComponent(): DAAIEffectBaseComponent? = findMainComponent() as? DAAIEffectBaseComponent

/** The image component of the draft, when its main component is one. */
fun DADraft.imageBaseComponent(): DAImageBaseComponent? = findMainComponent() as? DAImageBaseComponent
