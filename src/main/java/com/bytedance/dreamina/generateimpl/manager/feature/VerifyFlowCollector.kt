/*
 * Collects verification states and turns them into callback calls, toasts and the end of the given
 * scope. OnBegin is only logged, OnLoginBegin calls onFinish, and OnEnd reports the result on the
 * main dispatcher and then cancels the scope. Any other state is ignored.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureVerifyCallback
import com.bytedance.dreamina.generateimpl.manager.feature.ext.AIFeatureVerifyState
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.VerifyState
import com.bytedance.dreamina.utils.ext.isUsesRunOut
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class VerifyFlowCollector(
    private val callback: AIFeatureVerifyCallback,
    private val scope: CoroutineScope,
    private val task: VerifyFeatureTask
) : FlowCollector<AIFeatureVerifyState> {
    override suspend fun emit(value: AIFeatureVerifyState) {
        when (value) {
            is AIFeatureVerifyState.OnBegin -> {
                BLog.error(AIFeatureProviderManager.TAG, "verify begin")
            }
            is AIFeatureVerifyState.OnLoginBegin -> {
                BLog.error(AIFeatureProviderManager.TAG, "verify login begin")
                // onFinish is called only here; the OnEnd branch calls onVerified and never
                // onFinish.
                callback.onFinish()
            }
            is AIFeatureVerifyState.OnEnd -> {
                BLog.error(AIFeatureProviderManager.TAG, "verify end , Result = ${value.verifyState}")
                // Each branch switches to Dispatchers.Main.immediate before touching the callback,
                // so it runs at once if already on the main thread and is dispatched there
                // otherwise.
                when (value.verifyState) {
                    is VerifyState.Success -> withContext(Dispatchers.Main.immediate) {
                        callback.onVerified(true)
                    }
                    is VerifyState.VerifyFail -> withContext(Dispatchers.Main.immediate) {
                        // A failure that cannot be retried always shows the generic toast. A
                        // retryable one shows a toast only when businessApi reports no remaining
                        // uses.
                        if( !(value.verifyState as VerifyState.VerifyFail).canRetry ) {
                            AIFeatureProviderManager.showToast(null, getString(R.string.dreamina_app_toast_cant_operate_try_again))
                        } else {
                            AIFeatureProviderManager.businessApi.let {
                                if (!it.hasRemainingUses()) {
                                    // The task's usage info decides which of two out-of-uses
                                    // strings is shown.
                                    val toastStr = if (task.usageInfo().isUsesRunOut()) {
                                        getString(R.string.dreamina_app_uses_runout_toast)
                                    } else {
                                        getString(R.string.app_m10n_toast_no_uses_today)
                                    }
                                    AIFeatureProviderManager.showToast(null, toastStr)
                                }
                            }
                        }
                        // Every VerifyFail path reports false, after any toast.
                        callback.onVerified(false)
                    }
                    is VerifyState.LoginFail -> withContext(Dispatchers.Main.immediate) {
                        callback.onVerified(false)
                    }
                    is VerifyState.IdentifyFail -> withContext(Dispatchers.Main.immediate) {
                        callback.onVerified(false)
                    }
                }
                // Runs after every OnEnd outcome. It cancels the scope, which ends the coroutines
                // running in it, so no further work in that scope follows the result.
                scope.cancel()
            }
            else -> {}
        }
    }
}
