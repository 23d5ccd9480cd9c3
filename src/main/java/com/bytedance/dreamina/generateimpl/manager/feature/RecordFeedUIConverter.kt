package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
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
 * records get no content of their own, and the report model has no fields to fill.
 */
object RecordFeedUIConverter : GenRecordUIConverter {
    override fun toUiModel(data: DMLAigcData): DMLGenRecordFeedUIModel? {
        val video = data.effectItems.firstOrNull()?.videoItemModel ?: return DMLGenRecordFeedUIModel()
        val streams = video.videoInfoMap.values.toList() +
            listOfNotNull(video.videoUrl?.let { VideoInfo(width = video.width, height = video.height, videoUrl = it) })
        return DMLGenRecordFeedUIModel(DMLGenVideoRecordContentUIModel(DMLGenVideoItemUIModel(DMLVideoInfoModelPicker(streams))))
    }

    override fun toReportModel(data: DMLAigcData): DMLAigcDataReportModel? = null
}
