package com.bytedance.dreamina.generateimpl.record.converter

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.RecordFeedUIConverter
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.repository.ext.isImageModeData
import com.bytedance.dreamina.repository.ext.isVideoModeData
import com.bytedance.dreamina.streamprotocol.AigcData

/**
 * Turns a server record into the record model that the menus and reports read: a video record
 * when its draft is built around a video component, an image record around an image one, each
 * with the report fields of the feed's converter.
 */
object GenRecordDataConverter {

    /** Null when the record's draft has neither an image nor a video main component. */
    fun convert(aigcData: AigcData, generateReportData: GenerateReportData? = null): IGenRecordData? {
        val dml = DMLAigcData.fromAigcData(aigcData)
        return when {
            aigcData.isVideoModeData -> VideoGenRecordData(_reportData = generateReportData, dmlAigcData = dml, dmlReportModel = RecordFeedUIConverter.toReportModel(dml))
            aigcData.isImageModeData -> ImageGenRecordData(dmlAigcData = dml, reportData = generateReportData, dmlReportModel = RecordFeedUIConverter.toReportModel(dml))
            else -> null
        }
    }
}
