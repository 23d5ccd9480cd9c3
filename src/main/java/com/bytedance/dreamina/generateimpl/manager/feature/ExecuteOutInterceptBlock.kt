/*
 * Asks the config's optional out-intercept for a block reason, giving null when config or the hook
 * is absent.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder

class ExecuteOutInterceptBlock(
    private val config: ExeConfigBuilder.ExeConfig?
) {
    suspend operator fun invoke(): String? {
        return config?.outIntercept?.invoke()
    }
}
