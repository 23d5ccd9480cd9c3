/*
 * Carries the AIGC data whose mix state a poll found needs updating.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.streamprotocol.AigcData

data class AudioEffectMixPollResult(
    val needUpdateMixStateDataList: List<AigcData> = emptyList(),
)
