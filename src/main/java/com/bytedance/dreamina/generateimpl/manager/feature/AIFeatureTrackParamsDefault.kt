package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams

/** The track params of a new generation that nothing else describes. */
fun defaultAIFeatureTrackParams(): AIFeatureTrackParams = AIFeatureTrackParams(
    source = DAGenSource.NEW_GEN,
    genReportData = GenerateReportData(),
    postEditParams = null,
    moreEditParams = null,
    nextStepParams = null,
    makeSameParams = null
)
