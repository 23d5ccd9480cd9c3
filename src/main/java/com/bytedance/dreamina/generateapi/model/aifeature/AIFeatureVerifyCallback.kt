/*
 * Receives AI feature verification events. Only onBegin must be implemented, and the other hooks
 * default to no-ops.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

interface AIFeatureVerifyCallback {

    fun onBegin()

    fun onVerified(verified: Boolean) {}

    fun onResult(result: AIFeatureSubmitResult) { }

    fun onFinish() { }
}
