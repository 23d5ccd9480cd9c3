/*
 * Turns one generation record's DML data into a video record: the constructor values feed a
 * CommonGenRecordData that answers every shared record property, while the init block flattens the
 * wrapper's video fields into VideoGenInputParams, the first effect item's video, a client trace
 * string and an audio effect parameter. Equality, hashing, toString and copyWith work on the eight
 * constructor values alone, so derived fields are rebuilt for each instance. Two VideoItem
 * extensions choose a cover URL from the item's height-keyed map, by target pixel height or by
 * resolution level, and fall back to coverUrl.
 */
package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.dml.clientTraceDataToString
import com.bytedance.dreamina.generateapi.model.GenTaskStatus
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.toAspectRatioType
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateimpl.entity.toLensRecipe
import com.bytedance.dreamina.generateimpl.entity.toLensRecipeStrength
import com.bytedance.dreamina.generateimpl.manager.feature.toRatio
import com.bytedance.dreamina.generateimpl.manager.feature.toLipSyncInputParam
import com.bytedance.dreamina.generateimpl.manager.feature.toVideoActionParam
import com.bytedance.dreamina.generateimpl.manager.feature.toVideoItem
import com.bytedance.dreamina.generateimpl.manager.feature.toVideoTaskExtra
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.record.model.CommonGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.RecordConvertType
import com.bytedance.dreamina.generateimpl.record.model.RecordExtraData
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.util.toBenefitResource
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.bytedance.dreamina.streamprotocol.HistoryProcessInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

class VideoGenRecordData(
    private val _recordExtraData: RecordExtraData? = null,
    private val _convertType: RecordConvertType = RecordConvertType.DEFAULT,
    private val _reportData: GenerateReportData? = null,
    private val _serverTime: Long? = null,
    private val _isFreeTrialGenerate: Boolean = false,
    override val dmlAigcData: DMLAigcData? = null,
    override val uiData: DMLGenRecordFeedUIModel? = null,
    override val dmlReportModel: DMLAigcDataReportModel? = null
): IGenRecordData {
    /**
     * Built from the same constructor values before the init block runs, because property
     * initializers run in declaration order; the status, id, time, error and report overrides all
     * read through it.
     */
    private val commonRecordData: CommonGenRecordData = CommonGenRecordData(_convertType, _recordExtraData, _reportData, _serverTime, _isFreeTrialGenerate, dmlAigcData, uiData, dmlReportModel)
    /**
     * Assigned only in the init block.
     */
    val inputParams: VideoGenInputParams
    /**
     * Only the first effect item is read; it is null when there are no effect items or that item
     * has no video model.
     */
    val videoItem: VideoItem?
    val audioEffect: VideoAudioEffectParam
        get() = audioEffectParam

    /**
     * audioEffect and videoAudioEffectParam both return this one instance.
     */
    private val audioEffectParam: VideoAudioEffectParam
    val videoAudioEffectParam: VideoAudioEffectParam
        get() = audioEffectParam
    /**
     * Computed anew on each read by looking up the model with inputParams.modelKey. It is null
     * when the lookup or its commerce request info gives null.
     */
    override val benefitResource: BenefitResource?
        get() {
            return ModelConfigManager.findGenerationModel(inputParams.modelKey)?.getVideoCommerceReqInfo()?.toBenefitResource()
        }

    /**
     * Set in the init block from the wrapper's client trace data; null when there is none.
     */
    val clientTraceInfo: String?
    override val makeSameInfo: MakeSameTemplateInfo?
        get() = commonRecordData.makeSameInfo
    val draft: DADraft?
        get() = commonRecordData.draft


    /**
     * Every value is read through safe calls, so a null dmlAigcData or wrapper leaves each field
     * null rather than failing construction.
     */
    init {
        val prompt             = dmlAigcData?.wrapper?.prompt
        val videoImageRatio    = dmlAigcData?.wrapper?.imageRatio.toRatio()
        val videoRealRatio    = dmlAigcData?.wrapper?.imageRatio.toRatio()
        // The aspect ratio type is derived from the ratio object, so both are null when the
        // wrapper has no image ratio.
        val videoAspectRatio  = videoRealRatio?.toAspectRatioType()
        val modelKey           = dmlAigcData?.wrapper?.modelInfo?.modelReqKey
        val modelName          = dmlAigcData?.wrapper?.modelInfo?.modelName
        val modelNameStarlingKey = dmlAigcData?.wrapper?.modelInfo?.modelNameStarlingKey
        val commercialConfig = dmlAigcData?.wrapper?.modelInfo?.commercialConfig
        val extInfo            = dmlAigcData?.wrapper?.videoTaskExtra?.toVideoTaskExtra()
        val firstFrameImage    = dmlAigcData?.wrapper?.firstFrameImageInfo?.toDreaminaImageInfo()
        val endFrameImage      = dmlAigcData?.wrapper?.endFrameImageInfo?.toDreaminaImageInfo()
        val motionScene        = dmlAigcData?.wrapper?.originalVideoInput?.lensMotionType
        val motionSpeed        = dmlAigcData?.wrapper?.originalVideoInput?.motionSpeed
        val duration           = dmlAigcData?.wrapper?.originalVideoInput?.durationMs
        val endingControl = dmlAigcData?.wrapper?.originalVideoInput?.endingControl
        val preVid        = dmlAigcData?.wrapper?.originalVideoInput?.vid
        // Kept as a string for VideoGenInputParams; a missing id stays null rather than becoming
        // the text "null".
        val preTaskId     = dmlAigcData?.wrapper?.originalVideoInput?.preTaskId?.toString()
        val videoMode     = dmlAigcData?.wrapper?.originalVideoInput?.videoMode
        // Lip sync and action parameters come from the wrapper's getters, not from
        // originalVideoInput.
        val lipSyncParam = dmlAigcData?.wrapper?.getDALipSyncInputParams()?.toLipSyncInputParam()
        val videoActionParams =
            dmlAigcData?.wrapper?.getDAVideoActionParams()?.toVideoActionParam()
        
        val resolution = dmlAigcData?.wrapper?.originalVideoInput?.resolution

        // The leading parameter and the one between endingControl and preVid keep their defaults
        inputParams = VideoGenInputParams(
            prompt = prompt, firstFrameImage = firstFrameImage, endFrameImage = endFrameImage,
            modelKey = modelKey, modelName = modelName, modelNameStarlingKey = modelNameStarlingKey,
            commercialConfig = commercialConfig, videoAspectRatio = videoAspectRatio, videoRealRatio = videoImageRatio,
            lensMotionType = motionScene,
            lensRecipe = dmlAigcData?.wrapper?.originalVideoInput?.lensRecipeInput?.toLensRecipe(),
            lensRecipeStrength = dmlAigcData?.wrapper?.originalVideoInput?.lensRecipeInput?.toLensRecipeStrength(),
            motionSpeed = motionSpeed, durationMs = duration, endingControl = endingControl, preVid = preVid,
            preTaskId = preTaskId, videoTaskExtra = extInfo, lipSyncInputParams = lipSyncParam, videoMode = videoMode,
            videoActionParam = videoActionParams, resolution = resolution
        )
        // Assigned after inputParams but reads only dmlAigcData, so the order of these assignments
        // does not matter.
        videoItem = dmlAigcData?.effectItems?.firstOrNull()?.videoItemModel?.toVideoItem()
        clientTraceInfo = dmlAigcData?.wrapper?.clientTraceData?.clientTraceDataToString()
        val videoAudioEffectParams = dmlAigcData?.wrapper?.videoAudioEffectParams
        // An object is built even without audio effect data, with each field null in that case;
        // the material duration is widened to Long here.
        audioEffectParam = VideoAudioEffectParam(videoAudioEffectParams?.material?.coverImage, videoAudioEffectParams?.material?.width, videoAudioEffectParams?.material?.height, videoAudioEffectParams?.material?.durationMilliSecond?.toLong(), videoAudioEffectParams?.videoAudioEffect)
    }

    /**
     * These overrides only forward to commonRecordData, so any change to how a shared field is
     * derived belongs there.
     */
    override val status: RecordGenStatus
        get() = commonRecordData.status

    override val finishTime: Long?
        get() = commonRecordData.finishTime

    override val aigcId: String?
        get() = commonRecordData.aigcId

    override val historyInfo: HistoryProcessInfo?
        get() = commonRecordData.historyInfo

    override val taskStatus: GenTaskStatus?
        get() = commonRecordData.taskStatus

    override val flow: AIGCFlow?
        get() = commonRecordData.flow

    override val extraData: RecordExtraData?
        get() = commonRecordData.extraData

    override val originInfo: OriginRecordInfo?
        get() = commonRecordData.originInfo

    override val errorCode: Int?
        get() = commonRecordData.errorCode

    override val errorMsg: String?
        get() = commonRecordData.errorMsg

    override val generateType: Int
        get() = commonRecordData.generateType

    override val reportData: GenerateReportData?
        get() = commonRecordData.reportData

    override val isFreeTrial: Boolean
        get() = commonRecordData.isFreeTrial

    override val effectParams: AIEffectParams?
        get() = commonRecordData.effectParams

    override val groupId: String?
        get() = commonRecordData.groupId

    override val recordId: String
        get() = commonRecordData.recordId

    override val createTime: Long
        get() = commonRecordData.createTime

    /**
     * dmlAigcData, uiData and dmlReportModel are this class's own constructor values instead of
     * going through commonRecordData.
     */
    override val serverTime: Long?
        get() = commonRecordData.serverTime


    /**
     * Each argument defaults to this instance's value. The result is a new object whose derived
     * fields and CommonGenRecordData are built again from the merged values.
     */
    fun copyWith(
        `_recordExtraData`: RecordExtraData? = this._recordExtraData, `_convertType`: RecordConvertType = this._convertType, `_reportData`: GenerateReportData? = this._reportData, `_serverTime`: Long? = this._serverTime, `_isFreeTrialGenerate`: Boolean = this._isFreeTrialGenerate, dmlAigcData: DMLAigcData? = this.dmlAigcData, uiData: DMLGenRecordFeedUIModel? = this.uiData, dmlReportModel: DMLAigcDataReportModel? = this.dmlReportModel
    ): VideoGenRecordData = VideoGenRecordData(
        `_recordExtraData`, `_convertType`, `_reportData`, `_serverTime`, `_isFreeTrialGenerate`, dmlAigcData, uiData, dmlReportModel
    )

    /**
     * Only the eight constructor values are compared. Derived fields such as inputParams are not,
     * since they are built from those values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoGenRecordData) return false

        if (_recordExtraData != other._recordExtraData) return false
        if (_convertType != other._convertType) return false
        if (_reportData != other._reportData) return false
        if (_serverTime != other._serverTime) return false
        if (_isFreeTrialGenerate != other._isFreeTrialGenerate) return false
        if (dmlAigcData != other.dmlAigcData) return false
        if (uiData != other.uiData) return false
        if (dmlReportModel != other.dmlReportModel) return false

        return true
    }

    /**
     * Combines the same eight values as equals in the same order with multiplier 31. A null counts
     * as 0 and the boolean as 1 or 0, so equal records hash alike.
     */
    override fun hashCode(): Int {
        var result = _recordExtraData?.hashCode() ?: 0
        result = 31 * result + _convertType.hashCode()
        result = 31 * result + (_reportData?.hashCode() ?: 0)
        result = 31 * result + (_serverTime?.hashCode() ?: 0)
        result = 31 * result + (if (_isFreeTrialGenerate) 1 else 0)
        result = 31 * result + (dmlAigcData?.hashCode() ?: 0)
        result = 31 * result + (uiData?.hashCode() ?: 0)
        result = 31 * result + (dmlReportModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows only the constructor values, not the derived video fields.
     */
    override fun toString(): String {
        return "VideoGenRecordData(" +
            "_recordExtraData=" + `_recordExtraData` + ", " +
            "_convertType=" + `_convertType` + ", " +
            "_reportData=" + `_reportData` + ", " +
            "_serverTime=" + `_serverTime` + ", " +
            "_isFreeTrialGenerate=" + `_isFreeTrialGenerate` + ", " +
            "dmlAigcData=" + dmlAigcData + ", " +
        "uiData=" + uiData + ", " +
        "dmlReportModel=" + dmlReportModel + ")"
    }

    /** The editor data of a record made in the video editor; no record source of this build carries one. */
    val jyEditData: String? get() = null
}

/**
 * 按高度解析封面 URL：取不小于 [height] 的最小档位，没有则取最大档位；
 * 无映射或解析失败时回退到 [VideoItem.coverUrl]。
 */
fun VideoItem.resolveCoverUrlByHeight(height: Int): String {
    // The local shadows the property, so without a map the plain coverUrl is returned.
    val coverUrlMap = coverUrlMap ?: return coverUrl
    val directKey = height.toString()
    // An exact string match returns before any parsing, so it works even if other keys are not
    // numeric.
    coverUrlMap[directKey]?.let { return it }

    // Any key that is not an integer makes toInt throw, and getOrElse then returns coverUrl.
    return runCatching {
        val sortedMap = coverUrlMap
            .mapKeys { it.key.toInt() }
            .toSortedMap()
        // With keys 360, 720 and 1080, a height of 500 picks 720, while 1440 has no key at least
        // as large and takes the largest, 1080.
        val targetKey = sortedMap.entries.firstOrNull { it.key >= height }?.key
            ?: sortedMap.entries.lastOrNull()?.key
        // The chosen integer is turned back into its decimal string to index the original map.
        targetKey?.toString()?.let { coverUrlMap[it] } ?: coverUrl
    }.getOrElse { coverUrl }
}

/**
 * 按画质档位解析封面 URL。
 */
fun VideoItem.resolveCoverUrlByLevel(resolutionLevel: ResolutionLevel): String {
    // Any parse failure inside, including a non-integer key, ends in coverUrl.
    return runCatching {
        val map = coverUrlMap ?: return@runCatching coverUrl
        val sorted = map.mapKeys { it.key.toInt() }.toSortedMap()
        // Returns before firstKey or lastKey, which throw on an empty map.
        if (sorted.isEmpty()) return@runCatching coverUrl

        val targetHeight = when (resolutionLevel) {
            ResolutionLevel.LOW -> sorted.firstKey()
            ResolutionLevel.HIGH -> sorted.lastKey()
            ResolutionLevel.MEDIUM -> {
                val keys = sorted.keys.toList()
                // With keys 360, 720 and 1080, size / 2 is 1, giving 720. With four keys 360, 540,
                // 720 and 1080 it is 2, giving 720, the upper of the two middle keys.
                keys[keys.size / 2]
            }
        }
        // The target is an existing key, so the height lookup finds it by exact string match
        // unless its string form differs from the map's key text.
        resolveCoverUrlByHeight(targetHeight)
    }.getOrElse { coverUrl }
}
