/*
 * Extension helpers over image and video generation records and their view models. They read
 * status, model keys and names, build the image list a record shows, and pick a video rendition
 * that fits the screen. They also derive the continue-button text from settings, build a follow-up
 * template and dump a debug text. Most functions only read the record; a few pull app-wide values:
 * display metrics, the settings store, the account service through Broker and the device id.
 * buildDisplayImageItems goes through buildImageItemsByMode, and pickVideoFromMultiResolution uses
 * isWithinBounds. No state is kept between calls.
 */
package com.bytedance.dreamina.generateimpl.record.utils

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLGenImageRecordContentDisplayMode
import com.bytedance.dreamina.dml.DMLGenImageRecordContentUIModel
import com.bytedance.dreamina.generateapi.model.ImageItem
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.imageref.plugin.hasRefItems
import com.bytedance.dreamina.generateimpl.linesact.model.toVerifyType
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.content.IRecordViewModel
import com.bytedance.dreamina.generateimpl.record.model.GenRecordOperationButtonData
import com.bytedance.dreamina.generateimpl.record.model.GenRecordOperationType
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.RecordConvertType
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoItem
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.verify.task.LipSyncVerifyFeatureTask
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.repository.ext.modelName
import com.bytedance.dreamina.repository.ext.isSecondaryAigcType
import com.bytedance.dreamina.repository.ext.isSupportedAigcType
import com.bytedance.dreamina.repository.ext.isTertiaryAigcType
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.model.isGenerating
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.generate.AiFeatureProcessTitles
import com.bytedance.dreamina.settings.generate.AiFeatureTitleConfig
import com.bytedance.dreamina.utils.TimeUtils
import com.bytedance.dreamina.albumimpl.util.TimeFormatter
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/**
 * 用于判断是否是生成中
 */
fun IRecordViewModel.isInProgress(): Boolean {
    // Only a BaseGenRecordViewModel exposes recordField; any other view model, a missing record or
    // a missing status gives false. The inner return leaves the whole function with the status
    // result.
    return (this as? BaseGenRecordViewModel<*>)?.let { vm ->
        vm.recordField.getValue()?.let { data ->
            return data.status?.let { it.isGenerating() } ?: false
        }
    } ?: false
}

/**
 * A null receiver gives null; otherwise the record's own dmlReportModel is returned.
 */
fun IGenRecordData?.extractReportModel(): DMLAigcDataReportModel? {
    return this?.let {
        dmlReportModel
    }
}

fun VideoGenRecordData.isSupportedGenerateType(): Boolean {
    return generateType.isSupportedAigcType()
}

fun buildDisplayImageItems(recordData: ImageGenRecordData): List<ImageItem> {
    val imageItems = recordData.imageItems.orEmpty()
    // The mode is fixed to MultiSpan4 here, not read from getDisplayMode, so the result holds
    // every display image followed by every failed item.
    val actualDisplayMode = DMLGenImageRecordContentDisplayMode.MultiSpan4
    val actualImageItems =
        if (recordData.status == RecordGenStatus.LOADING && imageItems.isEmpty()) {
            val feedDisplayModel = (recordData.feedUIModel?.contentUIModel)
            GenAIRequestUtil.buildImageItems(feedDisplayModel)
        } else imageItems
    return buildImageItemsByMode(
        displayMode = actualDisplayMode,
        displayImages = actualImageItems,
        failedItems = recordData.placeholderItems.orEmpty()
    )
}

private fun buildImageItemsByMode(
    displayMode: DMLGenImageRecordContentDisplayMode,
    displayImages: List<ImageItem>,
    failedItems: List<ImageItem>
): List<ImageItem> {
    // Multi modes keep all images and append the failed ones with FAILED_URL as cover, so 3 images
    // and 1 failed give 4 items, the last one marked. Single modes return exactly one item: the
    // first image, else the first failed item marked, else a new ImageItem with cover FAILED_URL.
    return when (displayMode) {
        DMLGenImageRecordContentDisplayMode.MultiSpan4, DMLGenImageRecordContentDisplayMode.MultiSpan2 -> {
            buildList {
                addAll(displayImages)
                    addAll(failedItems.map {
                        it.copy(coverUrl = FAILED_URL)
                    })
            }
        }
        DMLGenImageRecordContentDisplayMode.Single, DMLGenImageRecordContentDisplayMode.SingleSpan2 -> {
            if (displayImages.isNotEmpty()) {
                displayImages.take(1)
            } else if (failedItems.isNotEmpty()) {
                failedItems.take(1).map {
                    it.copy(coverUrl = FAILED_URL)
                }
            } else {
                listOf(ImageItem(coverUrl = FAILED_URL))
            }
        }
    }
}

/**
 * Falls back to MultiSpan4 when there is no feed model or its content is not an image content
 * model.
 */
fun ImageGenRecordData.getDisplayMode(): DMLGenImageRecordContentDisplayMode {
    return (feedUIModel?.contentUIModel as? DMLGenImageRecordContentUIModel)?.displayMode
        ?: DMLGenImageRecordContentDisplayMode.MultiSpan4
}

fun VideoGenRecordData.isSecondaryGenerateType() = generateType.isSecondaryAigcType()
fun VideoGenRecordData.isTertiaryGenerateType() = generateType.isTertiaryAigcType()

fun VideoItem.pickVideoFromMultiResolution(
    screenWidth: Int? = null,
    screenHeight: Int? = null
): VideoInfo? {
    // 如果screenWidth和screenHeight未传入，使用设备尺寸
    val displayMetrics = ModuleCommon.getApplication().resources.displayMetrics
    // Width and height fall back to the device display metrics separately, each when null or not
    // positive.
    val deviceWidth = if (screenWidth == null || screenWidth <= 0) {
        displayMetrics.widthPixels
    } else {
        screenWidth
    }

    val deviceHeight = if (screenHeight == null || screenHeight <= 0) {
        displayMetrics.heightPixels
    } else {
        screenHeight
    }

    val defaultVideo = transcodedVideo?.values?.firstOrNull()

    // Among renditions within bounds the largest area wins. For a 1080x2400 screen with 720x1280,
    // 1080x1920 and 1440x2560, it picks 1080x1920. Missing dimensions count as 0, so such a
    // rendition always fits but has area 0.
    transcodedVideo?.let { map ->
        // 优先在屏幕尺寸内，取其中面积最大的
        val matched = map.values.asSequence()
            .filter { isWithinBounds(it, deviceWidth, deviceHeight) }
            .maxByOrNull {
                (it.width ?: 0) * (it.height ?: 0)
            }
        if (matched != null) {
            return matched
        }
    }
    // When nothing fits, the first value in map iteration order is used; a null or empty map gives
    // null.
    return defaultVideo
}

/**
 * 按记录类型分别修改，返回与原记录相同的类型
 */
inline fun <T : IGenRecordData> T.modify(
    imageBlock: (ImageGenRecordData) -> ImageGenRecordData?,
    videoBlock: (VideoGenRecordData) -> VideoGenRecordData
): T {
    // The image block may return null to keep the record unchanged; the video block must return a
    // record; other record types pass through untouched.
    val newInstance = when (this) {
        is ImageGenRecordData -> imageBlock(this) ?: this
        is VideoGenRecordData -> videoBlock(this)
        else -> this
    }
    // Unchecked cast; it holds only if each block returns the same concrete type as the receiver.
    return newInstance as T
}

/**
 * Image records take the key from feature, video records from modelKey.
 */
fun IGenRecordData.getModelKey(): String? {
    return when (this) {
        is ImageGenRecordData -> inputParams.feature
        is VideoGenRecordData -> inputParams.modelKey
        else -> null
    }
}

/**
 * Null for any view model that is not a BaseGenRecordViewModel.
 */
fun IRecordViewModel.getModelFlag(): Boolean? {
    return (this as? BaseGenRecordViewModel<*>)?.modelFlag
}

/**
 * 构建[MakeSameTemplateInfo]
 */
fun IGenRecordData.buildMakeSameTemplateInfo(): MakeSameTemplateInfo? {
    // Only records carrying makeSameTemplateInfo get a result: a copy aimed at the next step in
    // historyProcessInfo.
    return makeSameTemplateInfo?.let {
        val templateId = historyProcessInfo?.nextItem?.commonAttr?.id
        val clientTraceData = it.clientTraceData ?: ClientTraceData()
        // The rank is the previous aiFeatureRank plus one, so 2 becomes 3; a missing rank or
        // missing trace data gives 1.
        val rank = clientTraceData.aiFeatureRank?.plus(1) ?: 1
        val nextAiFeature = historyProcessInfo?.nextAiFeature
        val nextNodeModelName = historyProcessInfo?.nextItem?.modelName
        // templateId, aiFeature and secondLevelModel are overwritten even when the next-step
        // values are null.
        it.copy(
            clientTraceData = clientTraceData.copy(
                leadSessionKey = "generate_guidance",
                rank = rank,
                aiFeature = nextAiFeature,
                secondLevelModel = nextNodeModelName
            ),
            templateId = templateId,
        )
    }
}

/**
 * Image records read the name from the aigc model info, video records from their input params.
 */
fun IGenRecordData.getModelName(): String? {
    return when (this) {
        is ImageGenRecordData -> dmlAigcData?.wrapper?.modelInfo?.modelName
        is VideoGenRecordData -> inputParams.modelName
        else -> null
    }
}

/**
 * 获取连续创作按钮的文案
 */
fun IGenRecordData.buildContinueButtonData(): GenRecordOperationButtonData {
    BLog.error("IGenRecordData", "nextAiFeature is ${historyProcessInfo?.nextAiFeature}")
    val nextAiFeature = historyProcessInfo?.nextAiFeature
    // Settings are read only when a next feature exists; a missing mapping or key gives empty
    // text.
    val nextActionText = when {
        historyProcessInfo != null && nextAiFeature != null -> {
            val nextTextMapping =
                (getSettings(AiFeatureProcessTitles::class) as AiFeatureTitleConfig).nextStepTitleMappings
            nextTextMapping?.get(nextAiFeature) ?: ""
        }
        else -> ""
    }
    val type = GenRecordOperationType.CONTINUE_GENERATE
    // Empty text falls back to the operation type's default text.
    return if (nextActionText.isNotEmpty()) {
        GenRecordOperationButtonData(type, nextActionText)
    } else {
        GenRecordOperationButtonData(type, type.text)
    }
}

/**
 * 判断生成的视频是否在最大分辨率要求范围内
 * @param videoInfo 要检查的视频信息
 * @param maxWidth 允许的最大宽度
 * @param maxHeight 允许的最大高度
 * @return 是否在最大分辨率要求范围内
 */
private fun isWithinBounds(
    videoInfo: VideoInfo,
    maxWidth: Int,
    maxHeight: Int,
): Boolean {
    // Missing dimensions count as 0 and so always fit; a size equal to the limit also fits.
    return (videoInfo.width?.toInt() ?: 0) <= maxWidth && (videoInfo.height?.toInt() ?: 0) <= maxHeight
}

/**
 * 增加debug信息
 */
fun IGenRecordData.buildDebugInfo(): String {
    // Times are multiplied by 1000, so they are taken as seconds and shown with milliseconds.
    val createTimeStr = TimeUtils.formatTime(createTime * 1000, DATE_TIME_FORMAT_MILLS)
    val finishedTimeStr = finishTime?.let { TimeUtils.formatTime(it * 1000, DATE_TIME_FORMAT_MILLS) }
    // The cost is in milliseconds and clamped at 0: creation 100 and finish 103 give 3000, and a
    // finish before creation gives 0. A null finishTime prints null for the finish and cost lines.
    val costTime = finishTime?.let { finishTime ->
        ((finishTime - createTime) * 1000).coerceAtLeast(0)
    }
    val costTimeStr = costTime?.let { TimeFormatter.formatDuration(costTime) }
    return buildString {
        append("【createTime】: $createTimeStr ($createTime)\n")
        append("【finishedTime】: $finishedTimeStr ($finishTime)\n")
        append("【costTime】: $costTimeStr ($costTime)\n")
        // The account service is looked up through Broker on each call.
        append("【uid】: ${(Broker.get().with(IAccountService::class.java).get() as IAccountService).getUserId()}\n")
        append("【did】: ${ContextExtHelper.get().appContext().getDeviceId()}\n")
        append("【recordVersion】: ${flow?.version}\n")
        append("【recordID】: $recordId\n")
        append("【generateType】: $generateType\n")
        append("【status】: $status\n")
        append("【serverTaskID】: ${dmlAigcData?.idModel?.taskId}\n")
        append("【serverTaskStatus】: $taskStatus\n")
        append("【logID】: ${extraData?.logId}\n")
        append("【errorCode】: $errorCode\n")
        append("【errorMsg】: $errorMsg\n")
    }
}

private const val DATE_TIME_FORMAT_MILLS = "yyyy-MM-dd HH:mm:ss.SSS"
private const val FAILED_URL = "FAILED_URL"
private const val IMAGE_4K_MODEL_KEY = "high_aes_general_v40"

/**
 * False for a null receiver or any missing field on the way.
 */
fun IGenRecordData?.isRegenerate(): Boolean {
    return this?.reportData?.extra?.isRegenerate ?: false
}

fun ImageGenRecordData.isRefSubmitGenerate(): Boolean {
    // True only for generate type 12 records with SUBMIT conversion that also carry reference
    // items.
    return generateType == 12 && convertType == RecordConvertType.SUBMIT && refItems.hasRefItems()
}

/**
 * The 4K model key gives the 4k tag; every other feature gives plain uhd.
 */
val ImageGenRecordData.imageUhdType: String
    get() = if (inputParams.feature == IMAGE_4K_MODEL_KEY) "image_uhd_4k" else "image_uhd"

fun LipSyncInputParam.resolveBenefitResource(): BenefitResource? =
    genMode?.let {
        LipSyncVerifyFeatureTask.resolveResource(
            referenceType.toVerifyType(),
            it
        )
    }

val IGenRecordData?.hasAudio: Boolean
    get() = this?.aigcData?.wrapper?.firstEffectItem?.effectItem?.video?.hasAudio == true

fun ImageGenRecordData.isHighResolution(): Boolean {
    val is4KModel = inputParams.feature == IMAGE_4K_MODEL_KEY
    val reqImageInfo = inputParams.imageInfo

    // The tier checked depends on the model, and a missing imageInfo makes either comparison
    // false.
    return if (is4KModel) {
        // 4K模型看resolutionType是否是ImageResolutionType_4k
        reqImageInfo?.resolutionType == DAImageResolutionType.ImageResolutionType_4k.value
    } else {
        // 非4K模型看resolutionType是否是ImageResolutionType_2k
        reqImageInfo?.resolutionType == DAImageResolutionType.ImageResolutionType_2k.value
    }
}
