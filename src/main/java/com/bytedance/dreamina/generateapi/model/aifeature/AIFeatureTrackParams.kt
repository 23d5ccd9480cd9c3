/*
 * Bundles tracking context for an AI feature generation: a required source and report data, plus
 * optional edit, next-step and make-same parameters and a submit id.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import java.io.Serializable

data class AIFeatureTrackParams(
    val source: DAGenSource,
    val genReportData: GenerateReportData,
    val postEditParams: PostEditParams?,
    val moreEditParams: MoreEditParams?,
    val nextStepParams: NextStepParams?,
    val makeSameParams: GenMakeSameParams?,
    val submitId: String? = null
    ): Serializable
