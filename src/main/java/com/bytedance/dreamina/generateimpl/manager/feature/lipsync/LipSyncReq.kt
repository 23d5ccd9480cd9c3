/*
 * Holds the inputs of one lip-sync generation request, which LipSyncReGenerate builds and passes
 * to AIFeatureProviderManager.execute.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.agreement.DAAudioResource
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAVideoResource
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam

data class LipSyncReq(
    override val genTrackParams: AIFeatureTrackParams,
    val videoEffectAudio: DAAudioResource? = null,

    val image: DAImageResource? = null,
    val audio: DAAudioResource? = null,
    val video: DAVideoResource? = null,

    val amount: Long,
    val avatarMode: Int?,

    val seed: String? = null,

    val lipSyncInputParams: LipSyncInputParam? = null,
    val ref: LinesActRef? = null
) : IAIFeatureGenReq {
    /**
     * This is set in the class body, not the constructor, so every instance and every copy()
     * result carries 24.
     */
    override val generateType: Int = 24
}
