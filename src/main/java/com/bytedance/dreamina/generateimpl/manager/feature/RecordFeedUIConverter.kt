package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLAigcDataWrapper
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.dml.DMLGenVideoItemUIModel
import com.bytedance.dreamina.dml.DMLGenVideoRecordContentUIModel
import com.bytedance.dreamina.dml.DMLVideoInfoModelPicker
import com.bytedance.dreamina.streamprotocol.VideoInfo

/** Makes what a record's card shows, and its report fields, from the record's data. */
interface GenRecordUIConverter {
    fun toUiModel(data: DMLAigcData): DMLGenRecordFeedUIModel?

    fun toReportModel(data: DMLAigcData): DMLAigcDataReportModel?
}

/** How a feature's records are read for the feed. */
class DataConsumer(val converter: GenRecordUIConverter?)

/**
 * The feed's reading of a record: a record whose first result is a video gets the video content,
 * its streams (the transcoded ones, then the original) to pick from for the card's size. Other
 * records get no content of their own. The report model takes the record's ids, type, mode,
 * model, prompt, ratio and first video from the record and its draft.
 */
object RecordFeedUIConverter : GenRecordUIConverter {
    override fun toUiModel(data: DMLAigcData): DMLGenRecordFeedUIModel? {
        val video = data.effectItems.firstOrNull()?.videoItemModel ?: return DMLGenRecordFeedUIModel()
        val streams = video.videoInfoMap.values.toList() +
            listOfNotNull(video.videoUrl?.let { VideoInfo(width = video.width, height = video.height, videoUrl = it) })
        return DMLGenRecordFeedUIModel(DMLGenVideoRecordContentUIModel(DMLGenVideoItemUIModel(DMLVideoInfoModelPicker(streams))))
    }

    override fun toReportModel(data: DMLAigcData): DMLAigcDataReportModel? {
        val origin = data.aigcData
        val wrapper = DMLAigcDataWrapper(data, origin)
        val ratio = (wrapper.videoRatio ?: wrapper.imageRatio)?.let { DAImageRatioTypeUtils.toRatioString(it) }
        val video = data.effectItems.firstOrNull()?.videoItemModel
        return DMLAigcDataReportModel(
            submitId = data.idModel.submitId,
            taskId = data.idModel.taskId,
            generateId = origin.historyRecordId,
            originGenerateId = origin.originHistoryRecordId,
            generateType = origin.generateType,
            modeId = origin.mode,
            modeName = origin.mode,
            modelName = origin.modelInfo?.modelName,
            modelKey = wrapper.draftConsumer.getModelReqKey() ?: origin.modelInfo?.modelReqKey,
            prompt = wrapper.prompt,
            promptCnt = wrapper.prompt?.length?.toLong(),
            imageAspectRatio = ratio,
            aspectRatio = ratio,
            videoId = video?.videoId,
            duration = video?.duration?.toInt(),
            aiEffectId = origin.aiEffect?.aiEffectId,
        )
    }
}
