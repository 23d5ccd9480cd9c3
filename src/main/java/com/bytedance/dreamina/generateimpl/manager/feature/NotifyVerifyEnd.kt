/*
 * Passes success to the config's verify callback and does nothing when either is null.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder

suspend fun notifyVerifyEnd(config: ExeConfigBuilder.ExeConfig?, success: Boolean) {
    config?.verifyCallback?.onVerified(success)
}
