package com.bytedance.dreamina.generateapi.model.aifeature

/**
 * Hooks a caller hands to AIFeatureProviderManager.execute; build() freezes them into an ExeConfig.
 */
class ExeConfigBuilder {
    var verifyCallback: AIFeatureVerifyCallback? = null
    var onMessage: ((String) -> Any?)? = null
    var onVerifyEnd: ((Boolean) -> Unit)? = null
    var onVerifyEvent: ((String, String, String?) -> Unit)? = null
    var onSubmitResult: ((Any) -> Unit)? = null
    var outIntercept: (suspend () -> String?)? = null

    /** The block returns a reason when the run must stop before verification, or null. */
    fun preCheck(block: suspend () -> String?) {
        outIntercept = block
    }

    fun build(): ExeConfig = ExeConfig(
        verifyCallback = verifyCallback,
        onMessage = onMessage,
        onVerifyEnd = onVerifyEnd,
        onVerifyEvent = onVerifyEvent,
        onSubmitResult = onSubmitResult,
        outIntercept = outIntercept,
    )

    class ExeConfig(
        val verifyCallback: AIFeatureVerifyCallback?,
        val onMessage: ((String) -> Any?)?,
        val onVerifyEnd: ((Boolean) -> Unit)?,
        val onVerifyEvent: ((String, String, String?) -> Unit)?,
        val onSubmitResult: ((Any) -> Unit)?,
        val outIntercept: (suspend () -> String?)?,
        val startTime: Long = 0L,
    )
}
