package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

/** The track params of a record's generation started again from its result on the home page. */
fun IGenRecordData.buildTrackParams(): AIFeatureTrackParams = AIFeatureTrackParams(
    DAGenSource.RE_GEN,
    (reportData ?: GenerateReportData()).copy(fromPage = "home", enterFrom = "generate_result"),
    null, null, null, null
)
