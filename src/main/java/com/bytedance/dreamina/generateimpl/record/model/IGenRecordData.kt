package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.agreement.generateTypeValue
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData

/**
 * A null input returns the receiver unchanged.
 */
fun <T : IGenRecordData> T.updateDMLData(dmlAigcData: DMLAigcData?): T {
    if (dmlAigcData == null) return this
    // The converter is chosen by the new data's generate type (the record's own where its draft
    // names none, as a plain video's does); with no provider or converter, uiData and
    // dmlReportModel become null.
    val consumer = AIFeatureProviderManager.getProvider(
        dmlAigcData.wrapper?.generateType?.generateTypeValue() ?: dmlAigcData.aigcData.generateType
    )?.dataConsumer
    val converter = consumer?.converter
    // Only image and video records are copied; any other implementation, this class included, is
    // returned unchanged.
    return when (this) {
        is ImageGenRecordData -> this.copy(
            dmlAigcData = dmlAigcData,
            uiData = converter?.toUiModel(dmlAigcData),
            dmlReportModel = converter?.toReportModel(dmlAigcData)
        ) as T
        is VideoGenRecordData -> this.copyWith(
            dmlAigcData = dmlAigcData,
            uiData = converter?.toUiModel(dmlAigcData),
            dmlReportModel = converter?.toReportModel(dmlAigcData)
        ) as T
        else -> this
    }
}
