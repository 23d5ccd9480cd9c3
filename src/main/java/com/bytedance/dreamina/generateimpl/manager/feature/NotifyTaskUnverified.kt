/*
 * Reports a failed verification by calling the callback's onVerified with false.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureVerifyCallback

suspend fun notifyTaskUnverified(callback: AIFeatureVerifyCallback) {
    callback.onVerified(false)
}
