package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.streamprotocol.AIEffect

/**
 * An AI effect of a record with its inputs, keyed by the input's uuid.
 */
data class AIEffectParams(
    val aiEffect: AIEffect? = null,
    val inputParams: Map<String, InputParams>? = null,
    val aigcGenerateType: DAAIGCGenerateType? = null,
)
