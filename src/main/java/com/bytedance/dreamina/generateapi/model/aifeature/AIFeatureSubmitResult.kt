/*
 * Holds the outcome of an AI feature submission: a success flag, an optional response and the cost
 * time.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.network.request.DreaminaResponse
import com.bytedance.dreamina.protocol.api.GenerateByDraftData
import java.io.Serializable

/**
 * With every default left in place, it reports a success with no response.
 */
data class AIFeatureSubmitResult(
    val isSuccess: Boolean = true,
    val response: DreaminaResponse<GenerateByDraftData>? = null,
    val costTime: Long = 0L
) : Serializable
