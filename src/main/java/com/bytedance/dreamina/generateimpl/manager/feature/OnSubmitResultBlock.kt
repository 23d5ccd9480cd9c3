/*
 * Passes a task result to the config's verifyCallback as an AIFeatureSubmitResult built from the
 * success flag, response and cost time. It returns null without calling anything when config or
 * its verifyCallback is null.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureSubmitResult
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder

class OnSubmitResultBlock(
    private val config: ExeConfigBuilder.ExeConfig?,
    private val result: BaseAIFeatureTask.GenAiTaskResult
) {
    suspend operator fun invoke(): Unit? {
        val callback = config?.verifyCallback ?: return null
        return callback.onResult(AIFeatureSubmitResult(
            result.isSuccess,
            result.response,
            result.costTime
        ))
    }
}
