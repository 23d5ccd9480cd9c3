package com.bytedance.dreamina.generateapi.model.aifeature

/**
 * A generation request of one AI feature: its generate type picks the feature that runs it.
 */
interface IAIFeatureGenReq {
    val generateType: Int
    val genTrackParams: AIFeatureTrackParams
}
