package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams

/** What the generation is reported with: where it came from and the template it remakes. */
data class GenTraceDataState(
    val reportData: GenerateReportData = GenerateReportData(),
    val templateInfo: MakeSameTemplateInfo? = null,
    val aiFeatureTrackParams: AIFeatureTrackParams = AIFeatureTrackParams(
        source = DAGenSource.NEW_GEN,
        genReportData = GenerateReportData(),
        postEditParams = null,
        moreEditParams = null,
        nextStepParams = null,
        makeSameParams = null
    ),
)
